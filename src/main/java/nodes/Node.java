package nodes;

/** One node of a parsed document. */
public class Node {
}

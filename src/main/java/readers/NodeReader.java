package readers;

import nodes.Node;

/** Reads the value of a node. */
public interface NodeReader {
    Object getResult(Node node);
}

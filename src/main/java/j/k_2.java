package j;

/** A menu handed to an i_2 callback. */
public class k_2 {
}

package cc;

/** The install client that a request goes out through. */
public class f_2 {
}

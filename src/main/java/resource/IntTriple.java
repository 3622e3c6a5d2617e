/*
 * Mutable holder of three ints, each zero until assigned.
 */
package resource;

public final class IntTriple {
    public int first = 0;
    public int second = 0;
    public int third = 0;

    public IntTriple() {
    }

    public IntTriple(int i) {
    }
}

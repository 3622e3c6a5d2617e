package nodedata;

/** The number a node holds. */
public final class NumberContent {
    public final int value;

    public NumberContent(int value) {
        this.value = value;
    }
}

package nodedata;

/** The text a node holds. */
public final class TextContent {
    public final String value;

    public TextContent(String value) {
        this.value = value;
    }
}

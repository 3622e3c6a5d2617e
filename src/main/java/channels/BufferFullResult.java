package channels;

/** What RequestChannel.a answers when its buffer has no room for the item. */
public final class BufferFullResult {
    public static final BufferFullResult INSTANCE = new BufferFullResult();

    private BufferFullResult() {
    }
}

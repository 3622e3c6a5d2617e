package frames;

/**
 * One preview frame: its data and time; release returns it for reuse.
 */
public final class FrameData {
    private Object data;
    private long time = -1;

    public void set(Object data, long time) {
        this.data = data;
        this.time = time;
    }

    public Object data() {
        return data;
    }

    public long timestamp() {
        return time;
    }

    public void release() {
        data = null;
        time = -1;
    }
}

package data;

/** Where the device wants the upgrade file read: the offset of a segment and its length. */
public class RingDataListener {
    public int offset;
    public int length;

    @Override
    public String toString() {
        return "RingDataListener{offset=" + offset + ", length=" + length + "}";
    }
}

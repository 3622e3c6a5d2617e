package app.codecinfo;

/** The numeric code of a codec. */
public final class CodecInfo {
    public final int code;

    public CodecInfo(int code) {
        this.code = code;
    }
}

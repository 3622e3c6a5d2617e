package tokens;

/** A value tied to one camera id; kind tells which role it plays. */
public final class TypeTokens {
    public final String cameraId;
    public final int kind;

    public TypeTokens(String cameraId, int kind) {
        this.cameraId = cameraId;
        this.kind = kind;
    }
}

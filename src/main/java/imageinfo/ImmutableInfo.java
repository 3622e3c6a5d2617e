package imageinfo;

import metadata.CaptureMetadata;

/** The fixed capture info of one image. */
public final class ImmutableInfo {
    private final CaptureMetadata metadata;

    public ImmutableInfo(CaptureMetadata metadata) {
        this.metadata = metadata;
    }

    public long getTimestamp() {
        return metadata.timestamp;
    }
}

package metadata;

import androidx.camera.core.impl.v1_2;

/** What is known of one capture: its result (null when none), its tags and its timestamp. */
public final class CaptureMetadata {
    public final Object captureResult;
    public final v1_2 tags;
    public final long timestamp;

    public CaptureMetadata(Object captureResult, v1_2 tags, long timestamp) {
        this.captureResult = captureResult;
        this.tags = tags;
        this.timestamp = timestamp;
    }
}

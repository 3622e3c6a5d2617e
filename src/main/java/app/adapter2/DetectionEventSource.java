/*
 * Captures the outcome of one detection call and, when zza is called, turns it into a barcode
 * detection event. The event holds a nested detector record (duration, error code and
 * first-detection flag) and the scanner options from BarcodeUtils.createOptions. It also holds the
 * format and value-type lists, image info derived from the frame's format and buffer size, and
 * whether the thick or the thin model ran. BarcodeDetector.logDetection creates one for each call
 * and hands it to the logger.
 */
package app.adapter2;

import androidx.appcompat.widget.a_2;
import androidx.appcompat.widget.c0_2;

import com.example.test.utils.PairHolder;
import com.google.android.gms.internal.mlkit_vision_barcode.cb_2;
import com.google.android.gms.internal.mlkit_vision_barcode.gb_2;
import com.google.android.gms.internal.mlkit_vision_barcode.t0_2;
import com.google.android.gms.internal.mlkit_vision_barcode.wf_2;
import com.google.android.gms.internal.mlkit_vision_barcode.xb_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;

import java.nio.Buffer;

import n5.Preconditions;
import app.core.DividerBuilder;
import input.InputFrame;

/**
 * Barcode detection event source
 */
public final class DetectionEventSource implements wf_2 {
    public final BarcodeDetector detector;
    /**
     * Despite its name, this holds the duration of a single call as computed in logDetection.
     */
    public final long aggregatedDurationMs;
    public final zzrb detectionErrorCode;
    public final a_2 formats;
    public final a_2 types;
    public final InputFrame frame;

    public DetectionEventSource(
            BarcodeDetector detector,
            long aggregatedDurationMs,
            zzrb detectionErrorCode,
            a_2 formats,
            a_2 types,
            InputFrame frame) {
        this.detector = detector;
        this.aggregatedDurationMs = aggregatedDurationMs;
        this.detectionErrorCode = detectionErrorCode;
        this.formats = formats;
        this.types = types;
        this.frame = frame;
    }

    @Override
    public final c0_2 zza() {
        BarcodeDetector barcodeDetector = this.detector;
        long durationMs = this.aggregatedDurationMs;
        zzrb errorCode = this.detectionErrorCode;
        a_2 formatList = this.formats;
        a_2 typeList = this.types;
        InputFrame inputFrame = this.frame;
        t0_2 event = new t0_2();
        t0_2 detectorEvent = new t0_2();
        // The mask clears the sign bit, so the value is never negative; -1 would become
        // Long.MAX_VALUE.
        detectorEvent.c = durationMs & 0x7fffffffffffffffL;
        detectorEvent.a = errorCode;
        // The static flag is read when zza runs, not when this object was built.
        detectorEvent.b = BarcodeDetector.isFirstDetection;
        detectorEvent.e = detectorEvent.d = Boolean.TRUE;
        event.a = new gb_2(detectorEvent);
        event.c = BarcodeUtils.createOptions(barcodeDetector.options);
        event.d = formatList.d();
        event.e = typeList.d();
        int format = inputFrame.format;
        // Frames with format -1, and with 35 below, end in an exception here, so zza completes
        // only for other formats.
        if (format == -1) {
            Preconditions.checkNotNull(null);
            throw null;
        }
        int size;
        // For formats 17 and 842094169 the size is the frame buffer's limit; any other format,
        // such as 16, reports size 0.
        if (format != 17 && format != 842094169) {
            if (format == 35) {
                Preconditions.checkNotNull(null);
                throw null;
            }
            size = 0;
        } else {
            Buffer buffer = inputFrame.buffer;
            Preconditions.checkNotNull(buffer);
            size = buffer.limit();
        }
        PairHolder imageInfo = new PairHolder(14, false);
        // Format codes map to image formats: 17 to NV21, 16 to NV16, 842094169 to YV12, 35 to
        // YUV_420_888, -1 to BITMAP, and anything else to UNKNOWN_FORMAT.
        imageInfo.first = format != -1
                ? format != 35
                ? format != 842094169 ? format != 16 ? format != 17 ? zzqi.UNKNOWN_FORMAT : zzqi.NV21 : zzqi.NV16 : zzqi.YV12
                : zzqi.YUV_420_888 : zzqi.BITMAP;
        imageInfo.second = Integer.MAX_VALUE & size;
        event.b = new cb_2(imageInfo);
        DividerBuilder forBarcodeDetector = new DividerBuilder(0);
        // The model type follows the detector's isThickModel at the time zza runs.
        forBarcodeDetector.first = barcodeDetector.isThickModel ? zzra.TYPE_THICK : zzra.TYPE_THIN;
        forBarcodeDetector.second = new xb_2(event);
        return new c0_2(forBarcodeDetector, 0);
    }
}

package app.ble.ring;

import com.example.blesdk.ble.scan.ScanSettings;

/**
 * Builds ScanSettings: scan mode 0, every result reported at once, with
 * hardware batching, filtering and callback types used where the phone has them.
 */
public final class ScanSettingsBuilder {
    private int scanMode = 0;
    private int callbackType = 1;
    private long reportDelayMillis = 0L;
    private int matchMode = 1;
    private int numOfMatches = 3;
    private boolean legacy = true;
    private int phy = 255;

    public ScanSettingsBuilder setScanMode(int scanMode) {
        this.scanMode = scanMode;
        return this;
    }

    public ScanSettingsBuilder setCallbackType(int callbackType) {
        this.callbackType = callbackType;
        return this;
    }

    public ScanSettingsBuilder setReportDelay(long reportDelayMillis) {
        this.reportDelayMillis = reportDelayMillis;
        return this;
    }

    public ScanSettings build() {
        return new ScanSettings(scanMode, callbackType, reportDelayMillis, matchMode, numOfMatches,
                legacy, phy, true, true, true, 10000L, 10000L);
    }
}

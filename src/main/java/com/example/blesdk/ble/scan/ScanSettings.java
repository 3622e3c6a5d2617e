package com.example.blesdk.ble.scan;

/**
 * How a scan runs. Where the phone cannot batch, filter or pick callback types in hardware, the
 * scan session does it in software from these values.
 */
public final class ScanSettings {
    public final int scanMode;
    /** Bit 1: every result; bit 2: first match; bit 4: match lost. */
    public final int callbackType;
    public final long reportDelayMillis;
    public final int matchMode;
    public final int numOfMatches;
    public final boolean legacy;
    public final int phy;
    public final boolean useHardwareFilteringIfSupported;
    public final boolean useHardwareBatchingIfSupported;
    public boolean useHardwareCallbackTypesIfSupported;
    public final long matchLostDeviceTimeout;
    public final long matchLostTaskInterval;

    public ScanSettings(int scanMode, int callbackType, long reportDelayMillis, int matchMode,
                        int numOfMatches, boolean legacy, int phy,
                        boolean useHardwareFilteringIfSupported, boolean useHardwareBatchingIfSupported,
                        boolean useHardwareCallbackTypesIfSupported, long matchLostDeviceTimeout,
                        long matchLostTaskInterval) {
        this.scanMode = scanMode;
        this.callbackType = callbackType;
        this.reportDelayMillis = reportDelayMillis;
        this.matchMode = matchMode;
        this.numOfMatches = numOfMatches;
        this.legacy = legacy;
        this.phy = phy;
        this.useHardwareFilteringIfSupported = useHardwareFilteringIfSupported;
        this.useHardwareBatchingIfSupported = useHardwareBatchingIfSupported;
        this.useHardwareCallbackTypesIfSupported = useHardwareCallbackTypesIfSupported;
        this.matchLostDeviceTimeout = matchLostDeviceTimeout;
        this.matchLostTaskInterval = matchLostTaskInterval;
    }

    public int getScanMode() {
        return scanMode;
    }

    public int getCallbackType() {
        return callbackType;
    }

    public long getReportDelayMillis() {
        return reportDelayMillis;
    }

    public int getMatchMode() {
        return matchMode;
    }

    public int getNumOfMatches() {
        return numOfMatches;
    }

    public boolean getLegacy() {
        return legacy;
    }

    public int getPhy() {
        return phy;
    }

    public boolean useHardwareFiltering() {
        return useHardwareFilteringIfSupported;
    }

    public boolean useHardwareBatching() {
        return useHardwareBatchingIfSupported;
    }

    public boolean useHardwareCallbackTypes() {
        return useHardwareCallbackTypesIfSupported;
    }

    /** Makes the scan emulate callback types in software from now on, as after a start failure. */
    public void disableHardwareCallbackTypes() {
        useHardwareCallbackTypesIfSupported = false;
    }

    /** After this long without a result a matched device counts as lost. */
    public long getMatchLostTimeout() {
        return matchLostDeviceTimeout;
    }

    public long getMatchLostTimeoutNanos() {
        return matchLostDeviceTimeout * 1000000L;
    }

    public long getMatchLostIntervalMillis() {
        return matchLostTaskInterval;
    }
}

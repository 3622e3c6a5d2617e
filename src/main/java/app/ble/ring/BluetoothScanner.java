/*
 * Adapts the platform BLE scanner to the library's scan API. startScan registers a
 * HandlerScanSession for the listener and translates the library settings into platform settings.
 * It passes filters to the platform only when hardware filtering is both supported and requested,
 * then starts the platform scan with the session's ScanCallbackAdapter. That adapter posts results
 * back, and convertResult turns each platform result into the library ScanResult that ScanSession
 * filters and delivers. getSession looks up sessions that were started with a PendingIntent.
 */
package app.ble.ring;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.os.Handler;

import com.example.blesdk.ble.scan.ScanResult;
import com.example.blesdk.ble.scan.ScanSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BluetoothScanner extends BleScanner {

    /**
     * Holds at most one session per listener; reads and writes happen while synchronized on the
     * map.
     */
    public final HashMap<ScanResultListener, HandlerScanSession> sessionsByCallback = new HashMap<>();

    /**
     * getSession treats a key that is present but mapped to null as a stopped scan.
     */
    public final HashMap<PendingIntent, IntentScanSession> sessionsByIntent = new HashMap<>();

    @Override
    public final void startScan(List filters, ScanSettings settings, ScanResultListener callback, Handler handler) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            throw new IllegalStateException("BT le scanner not available");
        }
        boolean offloadedBatchSupported = adapter.isOffloadedScanBatchingSupported();
        boolean offloadedFilteringSupported = adapter.isOffloadedFilteringSupported();

        HandlerScanSession scanSession;
        // The check and the put share one lock, so two concurrent calls with the same listener
        // cannot both register. The session is recorded before the platform scan starts.
        synchronized (sessionsByCallback) {
            if (sessionsByCallback.containsKey(callback)) {
                throw new IllegalArgumentException("scanner already started with given callback");
            }
            scanSession = new HandlerScanSession(offloadedBatchSupported, offloadedFilteringSupported, filters, settings, callback, handler);
            sessionsByCallback.put(callback, scanSession);
        }

        android.bluetooth.le.ScanSettings.Builder settingsBuilder = new android.bluetooth.le.ScanSettings.Builder();
        // When this branch is skipped but a report delay is set, ScanSession computes delayedStart
        // as true and emulates batching in software.
        if (adapter.isOffloadedScanBatchingSupported() && settings.useHardwareBatching()) {
            settingsBuilder.setReportDelay(settings.getReportDelayMillis());
        }
        // Without hardware callback types, the platform uses its defaults, and ScanSession's
        // offloaded path emulates any callback type other than 1.
        if (settings.useHardwareCallbackTypes()) {
            settingsBuilder.setCallbackType(settings.getCallbackType()).setMatchMode(settings.getMatchMode()).setNumOfMatches(settings.getNumOfMatches());
        }
        settingsBuilder.setScanMode(settings.getScanMode()).setLegacy(settings.getLegacy()).setPhy(settings.getPhy());
        android.bluetooth.le.ScanSettings nativeSettings = settingsBuilder.build();

        // A null list makes the platform scan unfiltered; ScanSession.deliverResult still applies
        // the library filters to every result whenever the list is non-empty.
        List<ScanFilter> nativeFilters = null;
        if (!filters.isEmpty() && offloadedFilteringSupported && settings.useHardwareFiltering()) {
            nativeFilters = new ArrayList<>();
            for (com.example.blesdk.ble.scan.ScanFilter filter : (List<com.example.blesdk.ble.scan.ScanFilter>) filters) {
                ScanFilter.Builder builder = new ScanFilter.Builder();
                builder.setServiceUuid(filter.getServiceUuid(), filter.getServiceUuidMask())
                        .setManufacturerData(filter.getManufacturerId(), filter.getManufacturerData(), filter.getManufacturerDataMask());
                // Address, name and service data are optional, so each is set only when the
                // library filter has it.
                if (filter.getDeviceAddress() != null) {
                    builder.setDeviceAddress(filter.getDeviceAddress());
                }
                if (filter.getDeviceName() != null) {
                    builder.setDeviceName(filter.getDeviceName());
                }
                if (filter.getServiceDataUuid() != null) {
                    builder.setServiceData(filter.getServiceDataUuid(), filter.getServiceData(), filter.getServiceDataMask());
                }
                nativeFilters.add(builder.build());
            }
        }

        // Platform callbacks go to the session's adapter, which reposts them on the session
        // handler.
        scanner.startScan(nativeFilters, nativeSettings, scanSession.scanCallback);
    }

    public final ScanResult convertResult(android.bluetooth.le.ScanResult bpr) {
        // Legacy sets bit 4 and connectable sets bit 0, and the data status is shifted up from bit
        // 5. A legacy, connectable result with status 2 gives 16 | 1 | 64 = 81.
        int typeBits = (bpr.isLegacy() ? (1 << 4) : 0) | (bpr.isConnectable() ? (1 << 0) : 0);
        int type = typeBits | bpr.getDataStatus() << 5;
        // A result without a scan record passes null bytes to parseFromBytes.
        byte[] bytes = bpr.getScanRecord() != null ? bpr.getScanRecord().getBytes() : null;
        return new ScanResult(bpr.getDevice(),
                type,
                bpr.getPrimaryPhy(),
                bpr.getSecondaryPhy(),
                bpr.getAdvertisingSid(),
                bpr.getTxPower(),
                bpr.getRssi(),
                bpr.getPeriodicAdvertisingInterval(),
                ScanRecord.parseFromBytes(bytes),
                bpr.getTimestampNanos());
    }

    /**
     * Returns null when the intent was never registered, and throws when it maps to null.
     */
    public final IntentScanSession getSession(PendingIntent callbackIntent) {
        IntentScanSession result;
        synchronized (sessionsByIntent) {
            if (!sessionsByIntent.containsKey(callbackIntent)) {
                return null;
            }
            result = sessionsByIntent.get(callbackIntent);
            if (result == null) {
                throw new IllegalStateException("Scanning has been stopped");
            }
        }
        return result;
    }
}

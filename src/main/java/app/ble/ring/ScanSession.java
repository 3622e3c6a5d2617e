/*
 * Holds the per-scan state shared by handler- and intent-based scans. It applies the library
 * filters and emulates in software any callback types, batching or filtering that the hardware
 * path did not take on. deliverResult takes single results and either reports them at once or
 * collects them per address for timed delivery. deliverBatch filters batches before handing them
 * to the listener.
 */
package app.ble.ring;

import android.os.Handler;

import app.tasks.HandlerTask;

import com.example.blesdk.ble.scan.ScanFilter;
import com.example.blesdk.ble.scan.ScanResult;
import com.example.blesdk.ble.scan.ScanSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class ScanSession {

    public final ScanResultListener callback;

    public final Handler handler;

    public final ScanSettings settings;

    public final List<ScanFilter> filters;
    /**
     * True when a callback type other than 1 must be emulated here because hardware callback types
     * are off.
     */
    public final boolean offloaded;
    /**
     * Set when filters exist but hardware filtering was unsupported or not requested, so batches
     * are filtered in software.
     */
    public final boolean filterBatch;

    public boolean stopped;

    /**
     * Set when a report delay is requested without hardware batching; results then wait in
     * pendingResults.
     */
    public final boolean delayedStart;

    public final Object lock = new Object();

    public final ArrayList<ScanResult> pendingResults = new ArrayList<>();

    /**
     * Addresses already queued during the delay, so each device is queued only once.
     */
    public final HashSet<String> seenAddresses = new HashSet<>();

    /**
     * Newest result per address for the emulated callback types.
     */
    public final HashMap<String, ScanResult> batchResults = new HashMap<>();

    /**
     * Posted after the match-lost timeout once the first address is recorded.
     */
    public final TaskRunnable flushTask = new TaskRunnable(this, 0);

    public ScanSession(boolean hardwareBatch, boolean hardwareFilter, List<ScanFilter> filters, ScanSettings settings, ScanResultListener callback, Handler handler) {
        this.filters = Collections.unmodifiableList(filters);
        this.settings = settings;
        this.callback = callback;
        this.handler = handler;
        this.stopped = false;
        this.offloaded = settings.getCallbackType() != 1 &&
                !settings.useHardwareCallbackTypes();
        this.filterBatch = !filters.isEmpty() && (!hardwareFilter || !settings.useHardwareFiltering());
        long delay = settings.getReportDelayMillis();
        // Example: a 5000 ms delay without hardware batching sets delayedStart, and a HandlerTask
        // is posted to run after 5000 ms.
        this.delayedStart = delay > 0 && (!hardwareBatch || !settings.useHardwareBatching());
        if (this.delayedStart) {
            handler.postDelayed(new HandlerTask(this, 2, handler, false), delay);
        }
    }

    public final void deliverResult(int callbackType, ScanResult result) {
        if (stopped) {
            return;
        }
        // Filters are checked even when hardware filtering already ran; a result passes if any
        // single filter matches it.
        if (!filters.isEmpty()) {
            boolean passed = false;
            for (ScanFilter filter : filters) {
                if (filter.matches(result)) {
                    passed = true;
                    break;
                }
            }
            if (!passed) {
                return;
            }
        }
        String address = result.getDevice().getAddress();
        if (offloaded) {
            boolean wasEmpty;
            ScanResult prev;
            synchronized (batchResults) {
                wasEmpty = batchResults.isEmpty();
                prev = batchResults.put(address, result); // always replace with newest result
            }
            if (prev == null) {
                // When bit 2 is set, an address is reported once, the first time it appears; later
                // results only refresh the map entry.
                if ((settings.getCallbackType() & 2) > 0) {
                    callback.onScanResult(2, result);
                }
            }
            // The timer is armed only when the map was empty, and any earlier posting is removed
            // first so just one flush is pending.
            if (wasEmpty && (settings.getCallbackType() & 4) > 0) {
                handler.removeCallbacks(flushTask);
                handler.postDelayed(flushTask, settings.getMatchLostTimeout());
            }
            return;
        }
        if (delayedStart) {
            // keep only the first result per address until the delayed delivery
            synchronized (lock) {
                if (seenAddresses.contains(address)) {
                    return;
                }
                pendingResults.add(result);
                seenAddresses.add(address);
            }
            return;
        }
        callback.onScanResult(callbackType, result);
    }

    public final void deliverBatch(ArrayList<ScanResult> results) {
        if (stopped) {
            return;
        }
        // Without software filtering, the caller's list is passed through as it is.
        ArrayList<ScanResult> strongResults = results;
        if (filterBatch) {
            ArrayList<ScanResult> filteredResults = new ArrayList<>();
            for (ScanResult result : strongResults) {
                for (ScanFilter filter : filters) {
                    if (filter.matches(result)) {
                        filteredResults.add(result);
                        // The break keeps a result that matches several filters from being added
                        // more than once.
                        break;
                    }
                }
            }
            strongResults = filteredResults;
        }

        callback.onBatchResults(strongResults);
    }
}

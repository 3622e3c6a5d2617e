/*
 * Posts one of two actions back to RingSyncService. Kind 0 is a timeout that finishes the active
 * sync callback with -1. Any other kind releases one pending slot and then asks the service to
 * finish the sync.
 */
package app.sync;

import app.ble.RingSyncHandlerHolder;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

public final class RingSyncTask implements Runnable {

    public final int kind;
    public final RingSyncService service;

    public RingSyncTask(RingSyncService service, int kind) { this.kind = kind; this.service = service; }

    @Override public final void run() {
        switch (kind) {
            case 0 -> {
                RingSyncService ringSyncService = service;
                // The timeout does nothing once the sync has stopped or has no active type. A
                // timer that fires late after completion is therefore harmless.
                if (ringSyncService.syncActive) {
                    Integer num = ringSyncService.activeType;
                    if (num != null) {
                        l6_2.c("RingSyncService", "测量结束：历史数据补取超时（60秒） type=" + num);
                        RingSyncHandlerHolder value = (RingSyncHandlerHolder) ringSyncService.syncCallbackLazy.getValue();
                        int i = -1;
                        RingSyncCallback callback = (RingSyncCallback) value;
                        // The callback is taken from the lazy holder and finished with -1, marking
                        // this measurement as ended by timeout rather than by data.
                        callback.finish(i);
                    }
                }
            }
            default -> {
                RingSyncService ringSyncService = service;
                // The count drops before finishSync, so the freed slot is counted when the end
                // is checked again.
                ringSyncService.pendingCount.decrementAndGet();
                ringSyncService.finishSync();
            }
        }
    }
}

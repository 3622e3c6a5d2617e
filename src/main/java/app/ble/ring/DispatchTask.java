/*
 * Runs one of several deferred actions, selected by type, with an int argument and a payload, when
 * posted to a handler. Type 0 handles platform scan failures from ScanCallbackAdapter. When
 * hardware callback types caused the failure, it retries the scan in software mode instead of
 * reporting it. Types 6 and 7 end a firmware update with failure or success, and only for the
 * updater's current session id. The other types forward the argument, save settings, update a
 * recording screen or close camera surfaces.
 */
package app.ble.ring;

import androidx.camera.core.impl.DeferrableSurface;

import com.dh.keeplive.service.LocalService;
import com.example.database.db.SettingImpl;
import com.example.database.table.DataSetting;
import com.example.test.R;
import com.example.test.service.RingOtaService;
import com.example.test.ui.testui.TRingRecordDetailActivity;
import com.example.test.ui.translate.LiveTranslateActivity;
import com.example.test.utils.RecordFileUtils;
import com.google.android.gms.internal.mlkit_vision_barcode.pc_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.sync.BleSyncTask;
import app.sync.DeviceSyncSession;
import app.sync.FirmwareUpdater;
import app.sync.OtaChangedEvent;

import app.ble.PendingSession;
import app.core.SyncCaptureSession;
import app.binding2.ActivityTrRingRecordDetailBinding;
import app.device.callback.CommonHelpers;
import lazy.LazyValue;
import keepalive.KeepLiveCallback;
import app.values.IntReceiver;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class DispatchTask implements Runnable {
    public final int type;
    public final Object payload;
    public final int arg;

    public DispatchTask(int arg, int type, Object payload) {
        this.type = type;
        this.payload = payload;
        this.arg = arg;
    }

    public DispatchTask(int arg, Serializable serializable, int type) {
        this.type = type;
        this.arg = arg;
        this.payload = serializable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        int arg = this.arg;
        Object payload = this.payload;
        switch (type) {
            case 0:
                HandlerScanSession scanSession = ((ScanCallbackAdapter) payload).scanSession;
                boolean useHardwareCallbackTypes = scanSession.settings.useHardwareCallbackTypes();
                ScanResultListener scanResultListener = scanSession.callback;
                // Retries only when hardware callback types were in use and the callback type is
                // not 1. Disabling them makes the new session emulate that type through
                // ScanSession's offloaded path.
                if (useHardwareCallbackTypes && scanSession.settings.getCallbackType() != 1) {
                    scanSession.settings.disableHardwareCallbackTypes();
                    BleScanner scanner = BleScanner.getInstance();
                    try {
                        scanner.stopScan(scanResultListener);
                    } catch (Exception unused) {
                    }
                    // If the restart throws, the failure is swallowed and the listener's
                    // onScanFailed is never called.
                    try {
                        scanner.startScan(scanSession.filters, scanSession.settings, scanResultListener, scanSession.handler);
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                }
                scanResultListener.onScanFailed(arg);
                return;
            case 1:
                PendingSession pendingSession = (PendingSession) payload;
                // Finishes the session only if it is still open and arg matches its id, so late
                // tasks from an earlier id are ignored.
                if (!pendingSession.closed && arg == pendingSession.sessionId) {
                    pendingSession.finish(true);
                    return;
                }
                return;
            case 2:
                LiveTranslateActivity.createTranslator((LiveTranslateActivity) payload, arg);
                return;
            case 3:
                TRingRecordDetailActivity tRingRecordDetailActivity = (TRingRecordDetailActivity) payload;
                // The duration is stored first, so the getDuration call below reads the value that
                // was just set.
                tRingRecordDetailActivity.setDuration(arg);
                if (kotlin.text.j_2.p(tRingRecordDetailActivity.getMeta(), "·", false)) {
                    return;
                }
                // The meta is rebuilt only when both checks fail; it then gains the formatted
                // seconds and the " · " separator in front. Example: a duration of 65000 ms passes
                // 65 to formatDuration.
                if (!kotlin.text.j_2.p(tRingRecordDetailActivity.getMeta(), ":", false)) {
                    long durationMs = tRingRecordDetailActivity.getDuration();
                    ActivityTrRingRecordDetailBinding binding = tRingRecordDetailActivity.getBinding();
                    long seconds = durationMs / 1000;
                    String title = tRingRecordDetailActivity.getRecordTitle();
                    tRingRecordDetailActivity.setMeta(CommonHelpers.concatThree(RecordFileUtils.INSTANCE.formatDuration(seconds), " · ", tRingRecordDetailActivity.getMeta()));
                    binding.tvFileTitle.setText(title);
                    binding.tvFileMeta.setText(tRingRecordDetailActivity.getMeta());
                    return;
                }
                return;
            case 4:
                ((IntReceiver) payload).receive(arg);
                return;
            case 5:
                DataSetting dataSetting = (DataSetting) payload;
                try {
                    SettingImpl.INSTANCE.saveData(dataSetting);
                } catch (Exception e) {
                    l6_2.c("RingDeviceSession", SqlExecutor.concat("保存配置失败: ", e.getMessage()));
                }
                DeviceSyncSession.mainHandler.post(new BleSyncTask(arg, 1));
                return;
            case 6:
                if (arg == FirmwareUpdater.sessionId) {
                    FirmwareUpdater firmwareUpdater = FirmwareUpdater.instance;
                    int failMessageId = R.string.str_download_fail;
                    Throwable throwable = (Throwable) payload;
                    String message = null;
                    StringBuilder builder = new StringBuilder("下载失败: ");
                    // A null throwable leaves message null, and StringBuilder appends the text
                    // "null".
                    if (throwable != null) {
                        message = throwable.getMessage();
                    }
                    builder.append(message);
                    firmwareUpdater.fail(failMessageId, builder.toString());
                    return;
                }
                return;
            case 7:
                if (arg == FirmwareUpdater.sessionId) {
                    // Bumping the session id makes every later task still carrying the old id,
                    // such as type 6 here or type 5 in CallbackTask, do nothing.
                    FirmwareUpdater.sessionId = arg + 1;
                    FirmwareUpdater.INSTANCE.getTaskQueue().clear();
                    FirmwareUpdater.INSTANCE.setCurrentTask(null);
                    ((File) payload).delete();
                    FirmwareUpdater firmwareUpdater2 = FirmwareUpdater.instance;
                    RingOtaService.State ringOtaService$State = RingOtaService.State.SUCCESS;
                    int successMessageId = R.string.str_upgrade_success;
                    // updateState sets state, message and progress, then posts the change event.
                    firmwareUpdater2.updateState(ringOtaService$State, successMessageId, 100.0f);
                    return;
                }
                return;
            case 8:
                ((androidx.camera.core.impl.k_2) payload).a(arg);
                return;
            default:
                KeepLiveCallback workCallback = (KeepLiveCallback) payload;
                int ignored = LocalService.j;
                // getClass only throws on a null payload; otherwise the branch just logs arg.
                workCallback.getClass();
                l6_2.c("BaseApplication", "doWork:" + arg);
                return;
            // The default label sits above this case but still runs only for types with no case,
            // so type 9 reaches this loop.
            case 9:
                int errorCode = arg;
                for (SyncCaptureSession session : (LinkedHashSet<SyncCaptureSession>) payload) {
                    // Only error code 5 closes surfaces; for any other code, each session is only
                    // checked for null.
                    if (errorCode != 5) {
                        session.getClass();
                    } else {
                        // The open check and the close run under the session lock, so the surface
                        // list cannot change while it is walked.
                        synchronized (session.lock) {
                            if (session.isSessionOpen() && session.deferrableSurfaces != null) {
                                session.debugLog("Close DeferrableSurfaces for CameraDevice error.");
                                ArrayList surfaces = session.deferrableSurfaces;
                                int size = surfaces.size();
                                int index = 0;
                                while (index < size) {
                                    ((DeferrableSurface) surfaces.get(index)).a();
                                    index++;
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}

/*
 * Runs one of several deferred callbacks, selected by type, and is posted to handlers so the
 * callback runs on that handler's thread. Type 0 carries platform scan results from
 * ScanCallbackAdapter into ScanSession. Type 5 finishes a firmware download, and the other types
 * forward an int argument and an object to their target.
 */
package app.ble.ring;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import com.example.test.R;
import com.belsara.xkllmagent.translate.FileTranslator;

import app.ble.Callback2;
import transfer.FileTransferListener;
import function.ObjectProvider;
import app.sync.DeviceSyncSession;
import app.sync.FirmwareUpdater;
import app.sync.FirmwareTask;
import app.sync.OtaUpdateTask;

import java.io.File;
import java.util.Arrays;

public final class CallbackTask implements Runnable {
    public final int type;
    public final int arg;
    public final Object target;
    public final Object data;

    /**
     * Always builds a type-5 task: the downloaded file, the firmware offer, and the updater
     * session id in arg.
     */
    public CallbackTask(int arg, File file, FirmwareTask offer) {
        this.type = 5;
        this.arg = arg;
        this.target = file;
        this.data = offer;
    }

    /**
     * This constructor and the next differ only in parameter order; both store the same four
     * values.
     */
    public CallbackTask(Object target, int arg, Object data, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
        this.data = data;
    }

    public CallbackTask(Object target, Object data, int arg, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int arg = this.arg;
        Object data = this.data;
        Object target = this.target;
        switch (this.type) {
            case 0:
                ((ScanCallbackAdapter) target).scanSession.deliverResult(arg, ((BluetoothScanner) BleScanner.getInstance()).convertResult((android.bluetooth.le.ScanResult) data));
                return;
            case 1:
                ((CameraCaptureSession.CaptureCallback) ((androidx.camera.camera2.internal.compat.e_2) target).c).onCaptureSequenceAborted((CameraCaptureSession) data, arg);
                return;
            case 2:
                ((CameraDevice.StateCallback) ((androidx.camera.camera2.internal.compat.o_2) target).b).onError((CameraDevice) data, arg);
                return;
            case 3:
                FileTranslator.deliverFailure((FileTranslator.TranslateCallback) target, arg, (String) data);
                return;
            case 4:
                // The provider runs only while the target callback still belongs to the current
                // sync session for arg.
                if (DeviceSyncSession.isCurrent(arg, (Callback2) target)) {
                    ((ObjectProvider) data).invoke();
                    return;
                }
                return;
            case 5:
                // A task whose session id no longer matches FirmwareUpdater.sessionId is dropped,
                // so downloads from a replaced session have no effect.
                if (arg == FirmwareUpdater.sessionId) {
                    FirmwareUpdater.INSTANCE.setDownloadTask(null);
                    File file = (File) target;
                    if (file.isFile() && file.length() != 0) {
                        FirmwareTask offer = (FirmwareTask) data;
                        long expectedSize = offer.getFileSize();
                        // An expected size of 0 or less skips the size check, so any non-empty
                        // file is accepted; expected 2048 with a 2000-byte file fails.
                        if (expectedSize <= 0 || file.length() == expectedSize) {
                            FirmwareUpdater.instance.validateFirmware(offer, arg, new OtaUpdateTask(offer, arg, file, 0));
                            return;
                        }
                    }
                    // Reached for a missing, empty or wrongly sized file; the file is deleted
                    // before the failure is reported.
                    file.delete();
                    FirmwareUpdater firmwareUpdater = FirmwareUpdater.instance;
                    firmwareUpdater.fail(R.string.str_download_fail, "固件文件为空或大小不符");
                    return;
                }
                return;
            case 6:
                ((androidx.camera.core.impl.k_2) target).c(arg, (com.google.android.gms.internal.mlkit_common.p_2) data);
                return;
            case 7:
                ((androidx.camera.core.impl.k_2) target).b(arg, (androidx.camera.core.impl.n_2) data);
                return;
            default:
                FileTransferListener callback = (FileTransferListener) target;
                if (callback != null) {
                    // Hands the listener only the first arg bytes of the buffer, copied out; a
                    // null listener is skipped.
                    callback.onSuccess(Arrays.copyOfRange((byte[]) data, 0, arg));
                    return;
                }
                return;
        }
    }
}

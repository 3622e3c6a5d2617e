package com.example.test.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.example.test.tool.ota.ble.model.BleScanInfo;
import com.example.test.ui.testui.TRingRecordListActivity;
import com.google.android.gms.internal.mlkit_vision_common.u_2;

import java.io.File;

import app.ble.callback.BleEventListener;
import app.ble.callback.ResultCallback;
import app.callback4.CancelableCallback;
import app.ring.ui.RecordListCallback;
import app.ring.ui.RecordViewHolder;
import app.ring.ui.RingRecordItem;
import app.ble.RingBleDataManager;
import app.ble.SingleSlotCallback;
import app.config.ByteUtils;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import app.sync2.OtaSession;
import app.sync2.OtaSessionManager;

/**
 * One class for several small jobs, told apart by kind: the shared vibrator and ringtone player,
 * the screen wake lock of the sport and transfer screens, the OTA upgrade state, and the event
 * objects built with a kind (16 confirms a local record delete, 17 a delete on the ring, 20
 * hands a scan result to a BLE listener, 27 is the GATT write callback of one OTA packet).
 */
public class MultiPurposeHolder implements ResultCallback, CancelableCallback {

    private static MultiPurposeHolder vibratorHolder;
    private static MultiPurposeHolder screenLockHolder;
    private static MultiPurposeHolder instance;

    public final int kind;
    public final Object primary;
    public final Object secondary;

    /** The cached android.os.Vibrator, fetched on first use. */
    public Object vibrator;
    /** The looping ringtone player of the phone finder, while it plays. */
    public Object mediaPlayer;

    public PowerManager.WakeLock wakeLock;
    public boolean upgrading;

    public MultiPurposeHolder(Object primary, int kind, Object secondary, boolean unused) {
        this.primary = primary;
        this.kind = kind;
        this.secondary = secondary;
    }

    public MultiPurposeHolder(Object primary, int kind) {
        this(primary, kind, null, false);
    }

    public MultiPurposeHolder(Object primary, Object secondary) {
        this(primary, 0, secondary, false);
    }

    public static synchronized MultiPurposeHolder getVibratorHolder() {
        if (vibratorHolder == null) vibratorHolder = new MultiPurposeHolder(null, 0);
        return vibratorHolder;
    }

    public static synchronized MultiPurposeHolder getScreenLockHolder() {
        if (screenLockHolder == null) screenLockHolder = new MultiPurposeHolder(null, 0);
        return screenLockHolder;
    }

    public static synchronized MultiPurposeHolder getInstance() {
        if (instance == null) instance = new MultiPurposeHolder(null, 0);
        return instance;
    }

    // ---- vibrator ----

    /** Vibrates once for the given milliseconds, when the phone has a vibrator. */
    public void vibrate2(long millis) {
        if (vibrator == null) {
            vibrator = u_2.a().getSystemService(Context.VIBRATOR_SERVICE);
        }
        Vibrator v = (Vibrator) vibrator;
        if (v != null && v.hasVibrator()) {
            v.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** Stops and frees the ringtone player, if one is playing. */
    public void releaseMediaPlayer() {
        MediaPlayer player = (MediaPlayer) mediaPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet; it is released all the same.
            }
            player.release();
            mediaPlayer = null;
        }
    }

    // ---- screen wake lock ----

    /**
     * Makes a new wake lock, held from acquireWakeLock to releaseWakeLock. With screenOn the screen
     * stays bright; otherwise only the CPU is kept running.
     */
    @SuppressWarnings("deprecation")
    public void createWakeLock(boolean screenOn) {
        releaseScreenLock();
        PowerManager pm = (PowerManager) u_2.a().getSystemService(Context.POWER_SERVICE);
        int flags = screenOn
                ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE
                : PowerManager.PARTIAL_WAKE_LOCK;
        wakeLock = pm.newWakeLock(flags, "app:ScreenLock");
        wakeLock.setReferenceCounted(false);
    }

    public void acquireWakeLock() {
        if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire();
    }

    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }

    /** Releases the wake lock and drops it; createWakeLock makes a new one. */
    public void releaseScreenLock() {
        releaseWakeLock();
        wakeLock = null;
    }

    // ---- OTA upgrade state ----

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

    /**
     * Called before a firmware download starts. No caller shows which tasks it stops, so it holds
     * none of its own; the upgrade flag set beside it is what marks the upgrade.
     */
    public void cancelTasks() {
    }

    /** Ends the upgrade state after a success or a failure. */
    public void release() {
        upgrading = false;
    }

    /**
     * The capture-session role (primary a CameraCaptureSession): a repeating request and a burst
     * whose callbacks come on the calling thread's looper; the executor is used from API 28 on.
     */
    public int startRepeatingRequest(android.hardware.camera2.CaptureRequest request, androidx.camera.core.impl.utils.executor.b executor,
            android.hardware.camera2.CameraCaptureSession.CaptureCallback callback) throws android.hardware.camera2.CameraAccessException {
        return ((android.hardware.camera2.CameraCaptureSession) primary).setRepeatingRequest(request, callback, null);
    }

    public int captureBurst2(java.util.ArrayList list, androidx.camera.core.impl.utils.executor.b executor,
            android.hardware.camera2.CameraCaptureSession.CaptureCallback callback) throws android.hardware.camera2.CameraAccessException {
        return ((android.hardware.camera2.CameraCaptureSession) primary).captureBurst(list, callback, null);
    }

    // ---- kinds ----

    /** Kind 27: a failed write of an OTA packet fails the session it belongs to. */
    public void onGattWrite(int status, boolean success) {
        if (kind == 0x1b && !success) {
            OtaSessionManager.abort((OtaSession) primary, status);
        }
    }

    /** Kind 20: hands the scan result to the BLE listener. */
    @Override
    public void accept2(Object o) {
        if (kind == 20) {
            ((BleEventListener) o).onScanResult((BluetoothDevice) primary, (BleScanInfo) secondary);
        }
    }

    /** Kind 16: the delete was confirmed, so the local record file goes and the list reloads. */
    @Override
    public void onConfirm() {
        if (kind == 16) {
            String path = ((RingRecordItem) primary).getFilePath();
            if (path != null) {
                new File(path).delete();
            }
            ((TRingRecordListActivity) secondary).loadLocalRecords();
        } else if (kind == 17) {
            // The ring deletes the record (its id as 4 bytes, as when it is read); RecordListCallback
            // reloads the list or reports the failure, and clears the id from downloadingFileIds,
            // which refuses another delete of it meanwhile.
            TRingRecordListActivity activity = (TRingRecordListActivity) primary;
            RingRecordItem item = (RingRecordItem) secondary;
            if (SingleSlotCallback.registerCallback(BleKey.BLE_KEY_RECORD_FILE_DELETE.getCode(), new RecordListCallback(activity, item))) {
                activity.getDownloadingFileIds().add(item.getId());
                RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_RECORD_FILE_DELETE, BleKeyFlag.DELETE, ByteUtils.longToBytes(item.getId()), SendDataType.SET_ACK);
            }
        }
    }

    @Override
    public void onCancel() {
    }
}

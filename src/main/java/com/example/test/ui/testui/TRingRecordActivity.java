package com.example.test.ui.testui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.util.Random;

import app.ble.RingBleDataManager;
import app.ble.SingleSlotCallback;
import app.ble.cmd.CommandHelper;
import app.binding2.RecordViewHolder;
import app.dialog.TipsDialog;
import app.ring.ui.ActionDispatcher;
import app.ring.ui.RecordPushListener;
import app.ring.ui.RecordRunnable;
import app.ring.ui.RecordStateCallback;
import app.ring.ui.RecordStopRunnable;
import com.example.blesdk.bean.function.RecordStatusBean;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.example.test.R;
import com.example.test.ui.XXBaseActivity;
import kotlin.jvm.internal.Ref;
import lazy.LazyValue;

/**
 * Records a voice memo on the ring. On open it asks the ring whether it is already recording and
 * joins that recording, else starts one; while recording, the timer and the wave tick and the
 * ring's status is polled. Stop ends the recording and fetches its file from the ring; back while
 * recording asks whether to discard it.
 */
public final class TRingRecordActivity extends XXBaseActivity<Object, RecordViewHolder>
        implements View.OnClickListener {

    public enum Phase { IDLE, STARTING, RECORDING, START_FAILED, DONE, DOWNLOADED }

    /** How long a start, status or list answer may take, in ms. */
    private static final long ANSWER_TIMEOUT = 5000L;
    /** Pause between two status polls while recording, in ms. */
    private static final long STATUS_INTERVAL = 5000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LazyValue binding = lazy.a_2.a(this::getBinding);
    public final Random random = new Random();
    private final RecordTimerTask timerTask = new RecordTimerTask(this);
    private final RecordPushListener pushListener = new RecordPushListener(this, 0);

    public Phase phase = Phase.IDLE;
    /** The phase that the answer to a stop command moves to. */
    public Phase recordState = Phase.DONE;

    public boolean isBusy;
    public boolean isDeviceRecording;
    /** Time recorded before recordStartTime, in ms. */
    public long recordedDuration;
    /** elapsedRealtime when the timer last started. */
    public long recordStartTime;
    public boolean isTimerRunning;
    public float amplitude;

    public boolean statusCheckScheduled;
    public boolean statusCheckSuspended;

    public long downloadFileId;
    public boolean isDownloading;
    public float downloadProgress;
    /** The file of the current download, dropped when the download fails. */
    public String filePath;

    public Runnable statusTimeoutRunnable;
    public Runnable startTimeoutRunnable;
    public Runnable downloadTimeoutRunnable;
    public Runnable timeoutRunnable;

    public static void cancelTimeout(TRingRecordActivity activity, Runnable runnable) {
        if (runnable != null) {
            activity.handler.removeCallbacks(runnable);
        }
    }

    /** A status pushed by the ring or polled: a recording that stopped on the ring ends here too. */
    public static void onRecordStatus(TRingRecordActivity activity, RecordStatusBean status) {
        if (status == null) return;
        activity.isDeviceRecording = status.isRecording();
        if (!status.isRecording() && activity.phase == Phase.RECORDING) {
            activity.handleNotRecording();
        }
    }

    /** Applies the ring's answer to a stop: the recording is over and the screen moves to state. */
    public static void instance(TRingRecordActivity activity, Phase state) {
        activity.statusCheckSuspended = false;
        activity.isDeviceRecording = false;
        activity.isBusy = false;
        activity.phase = state;
        activity.updateUi();
    }

    @Override
    public Object createBinding() {
        return RecordViewHolder.inflate(getLayoutInflater());
    }

    private RecordViewHolder views() {
        return (RecordViewHolder) binding.getValue();
    }

    @Override
    public void initView() {
        RecordViewHolder views = views();
        views.titleView.setTitle(R.string.ring_record_title);
        views.titleView.setOnTitleListener(new ActionDispatcher(this, 7));
        views.stopButton.setOnClickListener(this);
        CommandHelper.addOnDevicePushListener(pushListener);
        updateUi();
    }

    /** Asks the ring whether it is recording; the answer goes to RecordStatusRunnable. */
    @Override
    public void initData() {
        Ref.BooleanRef done = new Ref.BooleanRef();
        BleKey key = BleKey.BLE_KEY_RECORD_STATUS;
        RecordStatusCallback callback = new RecordStatusCallback(this, done, SystemClock.elapsedRealtime());
        if (SingleSlotCallback.registerCallback(key.getCode(), callback)) {
            RingBleDataManager.INSTANCE.send(key, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
        }
        statusTimeoutRunnable = new RecordStopRunnable(4, this, done);
        handler.postDelayed(statusTimeoutRunnable, ANSWER_TIMEOUT);
    }

    private void startRecord() {
        isBusy = true;
        phase = Phase.STARTING;
        updateUi();
        Ref.BooleanRef done = new Ref.BooleanRef();
        BleKey key = BleKey.BLE_KEY_RECORD_CONTROL;
        if (SingleSlotCallback.registerCallback(key.getCode(), new RecordStateCallback(0, this, done))) {
            RingBleDataManager.INSTANCE.send(key, BleKeyFlag.UPDATE, new byte[]{1}, SendDataType.SET_ACK);
        }
        startTimeoutRunnable = new RecordPhaseRunnable(0, this, done);
        handler.postDelayed(startTimeoutRunnable, ANSWER_TIMEOUT);
    }

    /** The status answer failed: nothing is known to be recording, so a new recording starts. */
    public void just() {
        startRecord();
    }

    /** The ring is not recording: the screen's recording ended on the ring, else one starts. */
    public void handleNotRecording() {
        isDeviceRecording = false;
        if (phase == Phase.RECORDING) {
            stopRecordTimer();
            showToast(R.string.ring_record_dev_stopped);
            onRecordComplete();
        } else {
            startRecord();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_stop && phase == Phase.RECORDING && !isBusy) {
            // The answer goes to RecordStateCallback, which ends in instance() and onRecordComplete().
            isBusy = true;
            statusCheckSuspended = true;
            stopRecordTimer();
            recordState = Phase.DONE;
            Ref.BooleanRef done = new Ref.BooleanRef();
            BleKey key = BleKey.BLE_KEY_RECORD_CONTROL;
            if (SingleSlotCallback.registerCallback(key.getCode(), new RecordStateCallback(1, this, done))) {
                RingBleDataManager.INSTANCE.send(key, BleKeyFlag.UPDATE, new byte[]{0}, SendDataType.SET_ACK);
            }
        }
    }

    /** The recording is on the ring: ask for the ring's file list to fetch it. */
    public void onRecordComplete() {
        isBusy = true;
        isDownloading = true;
        downloadProgress = 0f;
        phase = Phase.DONE;
        updateUi();
        handler.post(new RecordRunnable(this, 0));
    }

    /** The ring's file list did not come: there is nothing to fetch. */
    public void onRecordStop() {
        isBusy = false;
        isDownloading = false;
        phase = Phase.DONE;
        updateUi();
        showToast(R.string.ring_record_no_file);
    }

    /** The download made no progress for too long. */
    public void onRecordTimeout() {
        suspendStart(filePath);
        selectOfficialSourceWithFallback();
    }

    /** Ends the current download and drops its partial file. */
    public void suspendStart(String path) {
        cancelTimeout(this, downloadTimeoutRunnable);
        isDownloading = false;
        isBusy = false;
        if (path != null) {
            new File(path).delete();
            filePath = null;
        }
    }

    /** Reports the failed download; the screen stays on DONE so the user can leave. */
    public void selectOfficialSourceWithFallback() {
        phase = Phase.DONE;
        updateUi();
        showToast(R.string.ring_record_download_failed);
    }

    public void startTimer() {
        handler.removeCallbacks(timerTask);
        handler.post(timerTask);
        scheduleStatusCheck();
    }

    public void stopRecordTimer() {
        if (isTimerRunning) {
            recordedDuration += SystemClock.elapsedRealtime() - recordStartTime;
            isTimerRunning = false;
        }
    }

    public void scheduleStatusCheck() {
        if (!statusCheckScheduled) {
            statusCheckScheduled = true;
            handler.postDelayed(new RecordStatusChecker(this), STATUS_INTERVAL);
        }
    }

    public void refreshPhaseUi() {
        updateUi();
    }

    public void updateUi() {
        RecordViewHolder views = views();
        String status = "";
        if (isDownloading) {
            status = getString(R.string.ring_record_downloading);
        } else if (phase == Phase.START_FAILED) {
            status = getString(R.string.ring_record_start_failed);
        } else if (phase == Phase.DOWNLOADED) {
            status = getString(R.string.ring_record_downloaded);
        }
        views.statusText.setText(status);
        views.progressBar.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        boolean canStop = phase == Phase.RECORDING && !isBusy;
        views.stopButton.setEnabled(canStop);
        views.stopButton.setBackgroundColor(canStop ? 0xFF3392FF : 0xFFB0B7C3);
        updateProgress();
    }

    public void updateProgress() {
        views().progressBar.setProgress((int) (downloadProgress * 100));
    }

    /** Back while recording asks whether to discard the recording (StopRecordListener). */
    public void onBackPressed2() {
        if (phase == Phase.RECORDING) {
            TipsDialog dialog = new TipsDialog(this);
            dialog.setTipsText(R.string.ring_record_cancel_confirm);
            dialog.setOnDialogListener(new StopRecordListener(this));
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressed2();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        CommandHelper.removeOnDevicePushListener(pushListener);
        super.onDestroy();
    }
}

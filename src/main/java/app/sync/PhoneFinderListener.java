/*
 * Turns a device monitor's result into starting or stopping a phone-finding alert. onResult
 * compares the Integer it receives with a value chosen by whether the app is in the background. A
 * match starts a looping vibration, a looping default ringtone and, in the foreground, a dialog;
 * any other value stops both. The vibrator and media player live in MultiPurposeHolder, so a later
 * stop call can reach them.
 */
package app.sync;

import com.example.test.service.DeviceMonitorService;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.config.AppConfig;
import app.device.link.DeviceResultListener;
import app.dialog.TipsDialog;
import com.example.test.R;
import com.example.test.XXApplication;
import com.example.test.utils.MultiPurposeHolder;
import com.google.android.gms.internal.mlkit_common.p_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

public final class PhoneFinderListener implements DeviceResultListener {
    public final DeviceMonitorService service;

    public PhoneFinderListener(DeviceMonitorService service) {
        this.service = service;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onResult(Object o) {
        Integer iNumber = (Integer) o;

        if (iNumber == null) return;
        // Example: in the foreground 1 starts and 0 stops the alert; in the background 0 starts
        // and 1 stops it. A null result does nothing.
        if (iNumber.intValue() == (!AppConfig.inBackground ? 1 : 0)) {
            MultiPurposeHolder holder = MultiPurposeHolder.getVibratorHolder();
            VibrationEffect effect;
            // The vibrator is fetched once and cached; on that first fetch vibration starts only
            // if the phone has one.
            if (holder.vibrator == null) {
                holder.vibrator = (Vibrator) u_2.a().getSystemService("vibrator");
                l6_2.c("VibratorUtils", "手机是否有震动器 " + ((Vibrator) holder.vibrator).hasVibrator());
                if (((Vibrator) holder.vibrator).hasVibrator()) {
                    // Waveform waits 500 ms, then vibrates 500 ms, repeating from index 0 until
                    // cancel is called.
                    effect = VibrationEffect.createWaveform(new long[]{500L, 500L}, 0);
                    ((Vibrator) holder.vibrator).vibrate(effect);
                }
            } else {
                effect = VibrationEffect.createWaveform(new long[]{500L, 500L}, 0);
                ((Vibrator) holder.vibrator).vibrate(effect);
            }

            // Play the default ringtone in a loop
            MultiPurposeHolder ringHolder = MultiPurposeHolder.getVibratorHolder();
            XXApplication application = u_2.a();
            try {
                // Type 1 is the ringtone type and stream 2 the ring stream; the sound loops until
                // the player is released.
                Uri defaultUri = RingtoneManager.getDefaultUri(1);
                // The holder's earlier player is released before a new one takes its place.
                ringHolder.releaseMediaPlayer();
                MediaPlayer player = new MediaPlayer();
                ringHolder.mediaPlayer = player;
                player.setDataSource(application, defaultUri);
                ((MediaPlayer) ringHolder.mediaPlayer).setAudioStreamType(2);
                ((MediaPlayer) ringHolder.mediaPlayer).setLooping(true);
                ((MediaPlayer) ringHolder.mediaPlayer).prepare();
                ((MediaPlayer) ringHolder.mediaPlayer).start();
            } catch (Exception e) {
                // Any failure while setting up the sound is only printed, so vibration and the
                // dialog still go ahead.
                e.printStackTrace();
            }

            if (!AppConfig.inBackground) {
                Activity activity = u_2.a().getTopActivity();
                if (activity != null) {
                    TipsDialog tipsDialog = new TipsDialog(activity);
                    tipsDialog.setTipsText(R.string.str_cancel_search_device);
                    tipsDialog.showSingleButton();
                    // Back presses and outside touches cannot close the dialog, which offers a
                    // single button.
                    tipsDialog.setCancelable(false);
                    tipsDialog.setOnDialogListener(new p_2(6));
                    tipsDialog.show();
                }
            }
        } else {
            // Null when vibration never started, so cancel is skipped.
            Vibrator vibrator = (Vibrator) MultiPurposeHolder.getVibratorHolder().vibrator;
            if (vibrator != null) {
                vibrator.cancel();
            }
            MultiPurposeHolder.getVibratorHolder().releaseMediaPlayer();
        }
    }

    @Override
    public void onCode(int code) {
        l6_2.c("DeviceMonitorService", SqlExecutor.concatCode(service, "查找手机监控失败：", code));
    }
}

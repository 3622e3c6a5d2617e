package com.google.android.gms.internal.mlkit_common;

import android.os.Vibrator;

import app.callback4.CancelableCallback;
import com.example.test.utils.MultiPurposeHolder;

/**
 * A tips dialog's answer, chosen by kind. Kind 6 answers the find-phone dialog: its button stops
 * the phone's looping vibration and ringtone, as the device's own stop does.
 */
public final class p_2 implements CancelableCallback {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        if (kind == 6) {
            Vibrator vibrator = (Vibrator) MultiPurposeHolder.getVibratorHolder().vibrator;
            if (vibrator != null) {
                vibrator.cancel();
            }
            MultiPurposeHolder.getVibratorHolder().releaseMediaPlayer();
        }
    }

    @Override
    public void onCancel() {
    }
}

package com.example.test.service

import app.callback4.CancelableCallback
import com.example.test.utils.VibratorUtils

/** The find-phone dialog's button: the wearer found the phone, so the vibration and ringtone stop. */
class FindPhoneDialogListener : CancelableCallback {
    override fun onConfirm() {
        VibratorUtils.get().vibrator?.cancel()
        VibratorUtils.get().stop()
    }
}

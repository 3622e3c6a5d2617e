package com.example.test.presenter.main

import android.util.Log

/** Logs one error line of the statistics presenters under the app's log tag. */
internal fun loge(message: String) {
    Log.e("XXApp", message)
}

/*
 * Forwards device transfer events to a BaseFilePresenter's hooks and scales progress to a
 * percentage.
 */
package com.example.test.presenter.device

import listener.TransferCallback

class DialTransferCallback(private val presenter: BaseFilePresenter<*>) : TransferCallback {
    override fun onProgress(progress: Float) {
        // For example, a progress of 0.42 becomes 42.0.
        presenter.onTransferPercent(progress * 100)
    }

    override fun onStep(step: Int) {
        presenter.onTransferStep(step)
    }

    override fun onFinish() {
        presenter.onTransferComplete()
    }
}

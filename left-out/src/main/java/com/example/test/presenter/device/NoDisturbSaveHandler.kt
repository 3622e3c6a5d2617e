/*
 * Ends a no-disturb save on the presenter's view: it hides loading, then shows success when the
 * save result is above zero and failure otherwise.
 */
package com.example.test.presenter.device

import app.device.presenter.NoDisturbPresenter

class NoDisturbSaveHandler(private val presenter: NoDisturbPresenter): (Long) -> Unit {
    override fun invoke(result: Long) {
        presenter.baseView.hideLoading()
        if (result > 0L) {
            presenter.baseView.onSaveSuccess()
            return
        }
        presenter.baseView.onSaveFailure()
    }
}

/*
 * Receives the Long from a settings save, hides the view's loading indicator, then reports success
 * only when the value is above zero.
 */
package com.example.test.presenter.device

import app.device.presenter.WashHandPresenter

internal class WashHandSaveResult(private val owner: WashHandPresenter) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        owner.baseView.hideLoading()
        // For example, 5 reports success, while 0 or -1 reports failure.
        if (p1 > 0) {
            owner.baseView.onSaveSuccess()
        } else {
            owner.baseView.onSaveFailed()
        }
    }
}

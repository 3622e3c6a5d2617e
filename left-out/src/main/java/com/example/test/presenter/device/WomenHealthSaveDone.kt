/*
 * Tells the WomenHealthPresenter's view whether a save worked: a result above zero, such as 1, is
 * success, and zero or a negative value is failure.
 */
package com.example.test.presenter.device

import app.device.presenter.WomenHealthPresenter

internal class WomenHealthSaveDone(private val owner: WomenHealthPresenter) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        if (p1 > 0) {
            owner.baseView.onSaveSuccess()
        } else {
            owner.baseView.onSaveFailed()
        }
    }

}

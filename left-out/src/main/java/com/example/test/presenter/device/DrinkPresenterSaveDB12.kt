/*
 * Ends a save for DrinkPresenter: it hides loading, then reports success when the returned id is
 * above zero and failure otherwise.
 */
package com.example.test.presenter.device

import app.device.presenter.DrinkPresenter

private class DrinkPresenterSaveDB12(private val outer: DrinkPresenter) :
    Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        outer.baseView.dismissLoading()
        if (p1 > 0) {
            outer.baseView.onSaveSuccess()
        } else {
            outer.baseView.onSaveFailed()
        }
    }
}

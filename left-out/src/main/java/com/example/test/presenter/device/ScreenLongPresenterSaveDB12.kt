/*
 * Hides the loading indicator before reporting, so it clears on both outcomes; a result above zero
 * means success, otherwise failure.
 */
package com.example.test.presenter.device

import app.device.presenter.ScreenLongPresenter

class ScreenLongPresenterSaveDB12 constructor(
    private val presenter: ScreenLongPresenter,
) : (Long) -> Unit {

    override fun invoke(result: Long) {
        presenter.baseView.hideLoading()
        if (result > 0) {
            presenter.baseView.onSaveSuccess()
        } else {
            presenter.baseView.onSaveFailure()
        }

    }
}

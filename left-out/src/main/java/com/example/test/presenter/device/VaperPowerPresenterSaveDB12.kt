/*
 * Clears loading before reporting the save, so it is hidden on both paths; a result of 3 is
 * success, and 0 or -1 is failure.
 */
package com.example.test.presenter.device

import app.device.presenter.VaperPowerPresenter

class VaperPowerPresenterSaveDB12 constructor(
    private val presenter: VaperPowerPresenter,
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

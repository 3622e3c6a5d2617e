/*
 * Maps a save result to the view: above zero, such as 1, is success; zero or negative is failure.
 */
package com.example.test.presenter.device

import app.device.presenter.SchedulePresenter

class SchedulePresenterSaveDB2 constructor(private val presenter: SchedulePresenter) :
    (Long) -> Unit {
    override fun invoke(result: Long) {
        if (result > 0) {
            presenter.baseView.onSaveSuccess()
        } else {
            presenter.baseView.onSaveFailure()
        }
    }
}

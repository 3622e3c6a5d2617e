/*
 * Routes a save's returned id to the presenter's view: a positive id calls release, while zero or
 * a negative id calls onFailure.
 */
package com.example.test.presenter.device

import app.device.presenter.ContactPresenter

internal class SaveResultHandler(private val contactPresenter: ContactPresenter) :
    Function1<Long, Unit> {
    override fun invoke(id: Long) {
        if (id > 0L) {
            contactPresenter.baseView.release()
        } else {
            contactPresenter.baseView.onFailure()
        }
    }
}

/*
 * Ends a reminder-mode save: it hides loading, then shows success if the result is above zero; for
 * example, 0 gives failure.
 */
package com.example.test.presenter.device

class OptionSaveHandler(private val presenter: OptionPresenter) : (Long) -> Unit {
    override fun invoke(result: Long) {
        presenter.baseView.hideLoading()
        if (result > 0L) {
            presenter.baseView.onSaveSuccess()
            return
        }
        presenter.baseView.onSaveFailure()
    }
}

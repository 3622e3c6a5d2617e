/*
 * Reports a save result to the presenter's view: it hides the loading indicator, then treats any
 * result above zero as success and zero or below as failure.
 */
package com.example.test.presenter.device

/** 持有 presenter 引用，回调时直接访问实例属性 */
internal class HrWatcherSaveResultHandler(private val hrPresenter: HrWatcherPresenter) : (Long) -> Unit {
    override fun invoke(result: Long) {
        with(hrPresenter) {
            baseView.hideLoading()
            if (result > 0) baseView.onSaveSuccess()
            else baseView.onSaveFailed()
        }
    }
}

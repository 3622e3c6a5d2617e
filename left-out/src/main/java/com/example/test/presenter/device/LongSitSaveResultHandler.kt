/*
 * Maps a long-sit save result to the presenter's view: any value above zero counts as success,
 * zero or below as failure.
 */
package com.example.test.presenter.device

/** 持有 presenter 引用，回调时直接访问实例属性 */
internal class LongSitSaveResultHandler(private val longSitPresenter: LongSitPresenter) : (Long) -> Unit {
    override fun invoke(result: Long) {
        with(longSitPresenter) {
            if (result > 0) baseView.onSaveSuccess()
            else baseView.onSaveFailed()
        }
    }
}

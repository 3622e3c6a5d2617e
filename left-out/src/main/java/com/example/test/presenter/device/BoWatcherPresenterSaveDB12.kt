/*
 * Ends a save on the view. Loading is dismissed first in both outcomes, then an id above zero
 * reports success and anything else reports failure.
 */
package com.example.test.presenter.device

import reminder.BoWatcherPresenter

internal class BoWatcherPresenterSaveDB12(private val boWatcherPresenter: BoWatcherPresenter) : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        boWatcherPresenter.baseView.dismissLoading()
        if (id > 0){
            boWatcherPresenter.baseView.onSaveSuccess();
        }else{
            boWatcherPresenter.baseView.onSaveFailed();
        }
    }
}

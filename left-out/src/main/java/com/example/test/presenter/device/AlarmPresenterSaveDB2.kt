/*
 * Passes a save result to the view: an id above zero reports success, and zero or a negative id
 * reports failure.
 */
package com.example.test.presenter.device

internal class AlarmPresenterSaveDB2(private val alarmPresenter: AlarmPresenter) : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        if (id > 0){
            alarmPresenter.baseView.onSaveSuccess();
        }else{
            alarmPresenter.baseView.onSaveFailed();
        }
    }
}

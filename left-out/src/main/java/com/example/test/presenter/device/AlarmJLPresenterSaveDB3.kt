/*
 * Reports a save result to the presenter's view: an id above zero means success, and zero or a
 * negative id means failure.
 */
package com.example.test.presenter.device

internal class AlarmJLPresenterSaveDB3(private val alarmJLPresenter: AlarmJLPresenter) : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        if (id > 0){
            alarmJLPresenter.baseView.onSaveSuccess();
        }else{
            alarmJLPresenter.baseView.onSaveFailed();
        }
    }
}

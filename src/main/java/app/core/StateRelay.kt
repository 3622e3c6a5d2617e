package app.core

import androidx.lifecycle.MutableLiveData

/** Passes each value it is told on to its own observers, posted to the main thread. */
class StateRelay : MutableLiveData<Any?>() {
    fun post(value: Any?) = postValue(value)
}

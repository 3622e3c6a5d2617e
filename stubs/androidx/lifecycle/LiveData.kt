// Stand-in for androidx.lifecycle:lifecycle-livedata: a value holder whose observers hear changes while active.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper

fun interface Observer<T> {
    fun onChanged(value: T)
}

abstract class LiveData<T> {
    private val observers = LinkedHashMap<Observer<in T>, LifecycleOwner?>()
    private var version = 0
    private val seen = HashMap<Observer<in T>, Int>()
    private var data: Any? = NOT_SET

    constructor()
    constructor(value: T) { data = value; version = 1 }

    @Suppress("UNCHECKED_CAST")
    open fun getValue(): T? = if (data === NOT_SET) null else data as T

    protected open fun setValue(value: T) {
        data = value
        version++
        for ((observer, owner) in observers.entries.toList()) deliver(observer, owner)
    }

    protected open fun postValue(value: T) {
        Handler(Looper.getMainLooper()).post { setValue(value) }
    }

    open fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        observers[observer] = owner
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) removeObserver(observer)
            else deliver(observer, owner)
        })
    }

    open fun observeForever(observer: Observer<in T>) {
        observers[observer] = null
        deliver(observer, null)
    }

    open fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        seen.remove(observer)
    }

    open fun hasObservers(): Boolean = observers.isNotEmpty()

    @Suppress("UNCHECKED_CAST")
    private fun deliver(observer: Observer<in T>, owner: LifecycleOwner?) {
        if (!observers.containsKey(observer) || data === NOT_SET) return
        if (owner != null && !owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        if ((seen[observer] ?: 0) >= version) return
        seen[observer] = version
        observer.onChanged(data as T)
    }

    private companion object {
        val NOT_SET = Any()
    }
}

open class MutableLiveData<T> : LiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    public override fun setValue(value: T) = super.setValue(value)
    public override fun postValue(value: T) = super.postValue(value)
}

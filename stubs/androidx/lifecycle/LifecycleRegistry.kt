// Stand-in for androidx.lifecycle:lifecycle-runtime (LifecycleRegistry): keeps a state and tells observers.
package androidx.lifecycle

open class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private val observers = LinkedHashMap<LifecycleObserver, Pair<LifecycleEventObserver, Array<State>>>()
    private var state: State = State.INITIALIZED

    override val currentState: State get() = state

    override fun addObserver(observer: LifecycleObserver) {
        if (observers.containsKey(observer)) return
        val target = if (state == State.DESTROYED) State.DESTROYED else State.INITIALIZED
        val entry = Pair(Lifecycling.lifecycleEventObserver(observer), arrayOf(target))
        observers[observer] = entry
        catchUp(entry)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    /**
     * Any thread may call this here. The library's LifecycleRegistry, built with this constructor,
     * throws IllegalStateException when it is called off the main thread.
     */
    open fun handleLifecycleEvent(event: Lifecycle.Event) = moveTo(event.targetState)

    open fun setCurrentState(next: State) = moveTo(next)

    private fun moveTo(next: State) {
        if (state == next) return
        state = next
        for (entry in observers.values.toList()) catchUp(entry)
    }

    private fun catchUp(entry: Pair<LifecycleEventObserver, Array<State>>) {
        val holder = entry.second
        while (holder[0] < state) {
            val event = Event.upFrom(holder[0]) ?: break
            holder[0] = event.targetState
            entry.first.onStateChanged(owner, event)
        }
        while (holder[0] > state) {
            val event = Event.downFrom(holder[0]) ?: break
            holder[0] = event.targetState
            entry.first.onStateChanged(owner, event)
        }
    }
}

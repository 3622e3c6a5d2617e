package androidx.camera.camera2.internal

/**
 * A camera capture session as the app tracks it: a is the lock its state is read and changed
 * under, i its state, d the opener that starts it (q stops an open in progress). d() finishes
 * the session once it may not be used again.
 */
class CaptureSession(@JvmField val d: Opener) {
    @JvmField
    val a = Any()

    @JvmField
    var i: State = State.UNINITIALIZED

    fun d() {
        synchronized(a) {
            i = State.RELEASED
        }
    }

    enum class State { UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED }

    fun interface Opener {
        fun q(): Boolean
    }
}

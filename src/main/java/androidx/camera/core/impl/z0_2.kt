package androidx.camera.core.impl

/** The app's short-named observer of a value: j is handed each new value. */
interface z0_2<T> {
    fun j(value: T?)
}

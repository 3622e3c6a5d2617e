package androidx.lifecycle

/** Makes the view model of a class when a store has none yet (a ViewModelProvider factory). */
interface o0_2 {
    fun a(modelClass: Class<*>): l0_2 =
        throw UnsupportedOperationException("create(Class) is not supported by this factory")

    fun s(modelClass: Class<*>, extras: app.extras.ModelExtras): l0_2 = a(modelClass)
}

package androidx.lifecycle

/** The short name under which the app's code extends and returns ViewModel. */
typealias l0_2 = ViewModel

package com.google.gson.internal

/** The app's short-named object constructor: E makes a new instance. */
interface n_2<T> {
    fun E(): T
}

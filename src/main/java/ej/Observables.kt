package ej

/** The app's stream type, reactive.Observable, under the names that code in this package's callers uses. */
typealias l_2<T> = reactive.Observable<T>

typealias Observable<T> = reactive.Observable<T>

typealias RxStream<T> = reactive.Observable<T>

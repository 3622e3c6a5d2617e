package rf

/** The app's stream type, reactive.Observable, under the name the base library's helpers use. */
typealias k_2<T> = reactive.Observable<T>

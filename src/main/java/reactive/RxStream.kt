package reactive

/** Observable under the other name that some callers use. */
typealias RxStream<T> = Observable<T>

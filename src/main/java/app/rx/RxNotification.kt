package app.rx

import io.reactivex.internal.util.NotificationLite

/** One stream event handed to a consumer as a value; an error is held in NotificationLite form. */
class RxNotification<T>(@JvmField val value: Any?) {
    val isOnError: Boolean
        get() = NotificationLite.isError(value)

    val error: Throwable?
        get() = if (isOnError) NotificationLite.getError(value) else null
}

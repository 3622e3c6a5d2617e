package httputils

import com.example.network.base.HttpModel

/**
 * Fails a server call whose accepted answer carries no body. Thrown inside onNext, the stream hands
 * it on to the subscriber's error path.
 */
fun checkResult(result: HttpModel<*>?) {
    checkNotNull(result) { "empty server response" }
}

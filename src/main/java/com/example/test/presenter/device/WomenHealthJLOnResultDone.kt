/*
 * Accepts a save result and discards it, so no view is notified.
 */
package com.example.test.presenter.device

internal object WomenHealthJLOnResultDone : (Long) -> Unit {
    override fun invoke(p1: Long) {}

}

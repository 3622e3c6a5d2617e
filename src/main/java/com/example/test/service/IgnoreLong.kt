/*
 * A (Long) -> Unit that drops its argument, used as a no-op result handler.
 */
package com.example.test.service

internal object IgnoreLong:(Long) -> Unit {
    override fun invoke(p1: Long) {

    }


}

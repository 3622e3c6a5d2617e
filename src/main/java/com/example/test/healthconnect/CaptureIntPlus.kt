/*
 * Singleton (Int, Int) -> Int function object returning a + b, wrapping on overflow.
 */
package com.example.test.healthconnect

internal object CaptureIntPlus : (Int, Int) -> Int {
    override fun invoke(a: Int, b: Int): Int = a + b
}

/*
 * Internal singleton (Int, Int) -> Int that returns a + b, wrapping on overflow.
 */
package com.example.test.healthconnect

internal object WorkerIntPlusA : (Int, Int) -> Int {
    override fun invoke(a: Int, b: Int): Int = a + b
}

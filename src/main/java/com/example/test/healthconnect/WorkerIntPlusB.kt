/*
 * Private singleton that returns a + b; it can be reached only within this file.
 */
package com.example.test.healthconnect

private object WorkerIntPlusB : (Int, Int) -> Int {
    override fun invoke(a: Int, b: Int): Int = a + b
}

package com.example.test.utils

/** How a health measurement on the ring ended. */
class TestResult(@JvmField val success: Boolean)

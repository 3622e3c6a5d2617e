package com.example.test.utils

/** The location sync reporter under the name the sync service reads it by. */
typealias LocationInfoUtils = LocationInfoReporter

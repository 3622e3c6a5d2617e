package com.example.test.utils

/** The locating helper and its listeners under the name the device screens and services use. */
typealias LocationListenerRegistry = LocationHelper

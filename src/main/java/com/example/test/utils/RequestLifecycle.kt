package com.example.test.utils

/** The session helper under the name the device, main and sync callers hand to their server callbacks. */
typealias RequestLifecycle = CameraCompatHelper

package com.example.test.utils

/** The session helper under the name the account and dial presenters hand to their server callbacks. */
typealias RequestHelper = CameraCompatHelper

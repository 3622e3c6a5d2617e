package com.example.test.utils

/** The settings singleton under the name that part of the app reads it by. */
typealias AppSingleton = UserSettingsStore

package com.example.blesdk.blering

/** Where a queued command stands. */
enum class SendStatus {
    WAIT,
    SENDING,
    FINISH
}

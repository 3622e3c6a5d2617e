package com.example.test.service

/**
 * The ring's firmware update, as FirmwareUpdater drives it and the device screens show it.
 */
class RingOtaService {
    /** Where an update stands, from the check to its end. */
    enum class State {
        IDLE,
        CHECKING,
        AVAILABLE,
        LATEST,
        DOWNLOADING,
        VALIDATING,
        INSTALLING,
        SUCCESS,
        FAILED,
    }
}

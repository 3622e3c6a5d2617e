package com.example.blesdk.blering.ota

/**
 * Types of the Telink firmware upgrade, which TelinkOtaSender runs over the ring's Telink
 * characteristic.
 */
class TelinkOtaService private constructor() {

    /** Where an upgrade stands: version query, start, data packets, end. */
    enum class OtaPhase {
        IDLE,
        SENDING_VERSION,
        SENDING_START,
        SENDING_DATA,
        SENDING_END
    }
}

package app.otatask

/** The sequence number of the next OTA packet. */
class SequenceCounter {
    var value: UInt = 0u
}

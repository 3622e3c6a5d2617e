package com.example.blesdk.blering

/**
 * How a command's replies are answered. RingBleDataManager switches on the ordinal: the reading
 * patterns must stay at 2, 3 and 4.
 */
enum class SendDataType {
    /** Set, then finish on the reply. */
    SET_ACK,
    /** Read once, finish on the reply. */
    GET_ACK,
    /** Read, delete, read again until the ring has nothing left. */
    GET_DEL_GET_DEL,
    /** Read until a short reply, then delete. */
    GET_GET_DEL,
    /** Read until a short reply. */
    GET_GET,
    ADD_NOTIFY,
    OTHER
}

package com.example.blesdk.blering

/**
 * The types of the ring's GATT link. The link itself, its state and its queues live in
 * [RingConnectGatt].
 */
class RingConnectBleService private constructor() {

    enum class ConnectionState {
        DISCONNECTED,
        WAITING_GATT_RELEASE,
        CONNECTING,
        WAITING_SERVICE_DISCOVERY,
        INITIALIZING,
        CONNECTED,
        DISCONNECTING
    }

    /** The steps run one by one after the link comes up, before any command is written. */
    enum class InitOperation {
        DISCOVER_SERVICES,
        ENABLE_NOTIFY,
        REQUEST_MTU
    }

    /** Which characteristic an ENABLE_NOTIFY step switches on. */
    enum class NotifyTarget {
        RW,
        TELINK,
        PXI,
        EXTERNAL
    }

    enum class IoType {
        PXI_READ,
        RW_WRITE,
        PXI_WRITE,
        TELINK_WRITE,
        EXTERNAL_WRITE
    }

    /** The firmware upgrade path that the ring's services offer. */
    enum class OtaPlatform {
        NONE,
        TELINK,
        PXI,
        ZK,
        NORDIC
    }
}

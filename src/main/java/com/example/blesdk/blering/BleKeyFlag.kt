package com.example.blesdk.blering

/** The operation byte that follows the key in a frame. */
enum class BleKeyFlag(val code: Int) {
    UPDATE(0x00),
    READ(0x10),
    CREATE(0x20),
    DELETE(0x30),
    WRITE(0x40)
}

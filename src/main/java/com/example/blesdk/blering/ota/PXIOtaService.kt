package com.example.blesdk.blering.ota

/**
 * Types of the PXI firmware upgrade, which the OTA flows run over the ring's PXI characteristic.
 */
class PXIOtaService private constructor() {

    /** The opcodes of the PXI firmware frames and of the device's answers. */
    // codes are choices: the device's values are not in the code
    enum class PXI_CMD_FW(val code: Int) {
        CMD_FW_OBJECT_CREATE(1),
        EVT_COMMAND_COMPLETE(2),
        CMD_FW_OTA_INIT_NEW(3),
        CMD_FW_WRITE(4),
        CMD_FW_UPGRADE(5),
        CMD_FW_MCU_RESET(6),
        CMD_FW_EXECUTE(7)
    }
}

package otacode

/** The RCSP opcode of an OTA command. */
data class CommandCode(@JvmField val value: Int)

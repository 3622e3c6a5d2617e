package query

/** A bootloader information request made for an upgrade step and its performer. */
class BootloaderQuery(@JvmField val task: Any?, @JvmField val performer: Any?)

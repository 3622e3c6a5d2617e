package otainfo

/** What the device reported about itself when an OTA session asked for its target info. */
class TargetInfo {
    /** The device keeps two firmware banks and takes the new image into the spare one. */
    var isSupportDoubleBackup = false
}

package otainfo

/** What the device reported about itself when an OTA session asked for its target info. */
class TargetInfo

package app.sync

/** Posted on the event bus whenever FirmwareUpdater's state, message or progress changes. */
class OtaChangedEvent

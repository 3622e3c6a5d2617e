package app.sync

/** The OTA transfer's progress listener (OtaFlow.fileCallBack) is the device link's ProgressListener. */
typealias OtaProgress = app.device.link.ProgressListener

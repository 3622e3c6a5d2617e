package listener

/** The confirm/cancel answer of a dialog, under the name the device screens use. */
typealias DialogCallback = app.callback4.CancelableCallback

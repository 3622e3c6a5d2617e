package app.ble

/** A subscriber to the ring's live data while a screen shows it. */
class ActiveSubscriber

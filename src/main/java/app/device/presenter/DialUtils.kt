package app.device.presenter

/** The custom dial helper that a dial presenter keeps; it holds the presenter it works for. */
class DialUtils(val presenter: DialPresenterBase)

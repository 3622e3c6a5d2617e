package app.lifecycle.observer

/** Knows whether its lifecycle owner is started, i.e. on screen. */
interface VisibilityTracker {
    var visible: Boolean
}

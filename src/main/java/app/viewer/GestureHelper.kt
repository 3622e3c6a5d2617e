package app.viewer

/** The image viewer's handler of drag and zoom gestures on its pages. */
class GestureHelper

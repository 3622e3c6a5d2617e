package app.control;

import control.ControlCallback;

/** Hears how unbinding the device went. */
public interface UnbindCallback extends ControlCallback {
}

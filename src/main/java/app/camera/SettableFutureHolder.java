package app.camera;

import androidx.concurrent.futures.b;

/** A future that is set from outside; completer sets it. */
public class SettableFutureHolder {
    public b completer;
}

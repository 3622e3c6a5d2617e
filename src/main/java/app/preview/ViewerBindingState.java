package app.preview;

import androidx.concurrent.futures.b;

import java.util.concurrent.atomic.AtomicReference;

/** The state of a texture view preview; frameCompleter ends the wait for its next frame. */
public class ViewerBindingState {
    public final AtomicReference<b> frameCompleter = new AtomicReference<>();
}

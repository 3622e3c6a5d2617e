package app.camera;

import androidx.concurrent.futures.b;

/** An output surface of the camera; closeCompleter ends its close future once it is closed. */
public class ImageOutput {
    public b closeCompleter;
}

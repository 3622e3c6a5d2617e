package app.ota;

import androidx.recyclerview.widget.x_2;

/**
 * Hears one firmware upgrade run: the start, the progress of the file check (type 0) or of the
 * install (any other type), the end, an error, a message and a cancel.
 */
public interface ConfigSink {
    void onStart();

    void onProgress(float progress, int type);

    void onFinish();

    void onError(x_2 error);

    void onMessage(String msg, boolean p1);

    void onCancel();
}

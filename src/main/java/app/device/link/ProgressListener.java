/*
 * Callbacks for fractional progress, status codes and completion.
 */
package app.device.link;

public interface ProgressListener {
    void onFinish();

    void onProgress(float progress);

    void onStatus(int status);
}

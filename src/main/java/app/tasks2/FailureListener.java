/*
 * Callback invoked with the exception that caused an operation to fail.
 */
package app.tasks2;

public interface FailureListener {
    void onFailure(Exception playbackException);
}

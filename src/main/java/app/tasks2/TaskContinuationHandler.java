/*
 * Callback that receives the TaskState of a task so work can continue.
 */
package app.tasks2;

public interface TaskContinuationHandler {

    void onContinue(TaskState task);
}

package tasks;

import app.tasks2.TaskState;

/** Told when a task ends, whatever its outcome. */
public interface TaskCompleteListener {
    void onComplete(TaskState task);
}

package task;

/** The device's answer to one command: status 0 means success. */
public class TaskResult {
    public int status;
}

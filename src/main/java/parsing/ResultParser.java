package parsing;

import task.TaskResult;

/** Turns a successful command answer into the object its listener gets. */
public interface ResultParser {
    Object parse(TaskResult result);
}

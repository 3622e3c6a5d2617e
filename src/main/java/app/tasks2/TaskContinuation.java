/*
 * Maps a completed result to a further TaskImpl, chaining one task after another.
 */
package app.tasks2;

public interface TaskContinuation {

    TaskImpl then(Object result);
}

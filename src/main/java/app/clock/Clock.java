/*
 * Abstracts a source of elapsed time that callers read as a long.
 */
package app.clock;

public interface Clock {

    long elapsedRealtime();
}

package app.concurrent;

/** The future a camera control completes when its pending request ends. */
public interface ResultFuture {
}

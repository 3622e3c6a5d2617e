package loader;

/**
 * Turns a model, such as a Uri, into data that an image load can read.
 */
public interface Loader {
}

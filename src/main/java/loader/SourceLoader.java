package loader;

/**
 * A Loader that reads from one LoaderSource; kind tells which data it hands on.
 */
public final class SourceLoader implements Loader {
    public final LoaderSource source;
    public final int kind;

    public SourceLoader(LoaderSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}

package loader;

/**
 * The source a SourceLoader reads; kind tells which source it is.
 */
public final class LoaderSource {
    public final int kind;

    public LoaderSource(int kind) {
        this.kind = kind;
    }
}

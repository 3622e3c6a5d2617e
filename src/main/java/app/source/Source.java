package app.source;

/** The source a component was made for. */
public interface Source {
}

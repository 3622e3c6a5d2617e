package imageheader;

/** A source of an image's header bytes, read through a HeaderReader. */
public interface HeaderSource {
}

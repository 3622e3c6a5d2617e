package transform;

/** Something whose drawing is placed by a transform matrix. */
public interface TransformSource {
}

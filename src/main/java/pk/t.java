package pk;

/**
 * The thread-context state carried through a coroutine context fold; the fold hands it on as it
 * is.
 */
public final class t {
}

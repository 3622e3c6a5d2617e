package rxfunc;

/** Decides whether a stream's value passes on. */
public interface ValueFilter {
    boolean test(Object t) throws Exception;
}

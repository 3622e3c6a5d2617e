package rxfunc;

/** Turns a stream's value into another. */
public interface ValueMapper {
    Object apply(Object t) throws Exception;
}

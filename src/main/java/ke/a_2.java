package ke;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type token: an anonymous or named subclass with a concrete argument, such as
 * {@code new a_2<List<Foo>>() {}}, keeps that argument past erasure, and {@link #b} hands it to
 * the JSON parser.
 */
public abstract class a_2<T> {
    public final Type b;

    protected a_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("a type token needs a type argument");
        }
        b = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    /** The same type, for callers that read it as type. */
    public Type getType() {
        return b;
    }
}

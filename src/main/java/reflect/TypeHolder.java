package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type token for the JSON parser: a named subclass with a concrete argument, such as
 * {@code class BoDataListType extends TypeHolder<ArrayList<BoData>>}, keeps that argument past
 * erasure and hands it out through {@link #getType}.
 */
public abstract class TypeHolder<T> {
    private final Type type;

    protected TypeHolder() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("a type token needs a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}

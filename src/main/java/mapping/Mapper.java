package mapping;

/** Maps one value to another, as a LiveData transformation does. */
public interface Mapper {
    Object apply(Object input);
}

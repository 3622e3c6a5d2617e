package persistence;

/** A step the event store runs on its database or on a query's cursor. */
public interface EventStoreFunction {
    Object apply(Object input);
}

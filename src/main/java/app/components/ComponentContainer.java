package app.components;

import java.util.Set;

/** Hands a component factory every registered value of a type. */
public interface ComponentContainer {
    <T> Set<T> getAll(Class<T> type);
}

package app.components;

/** Creates a component from the values the container holds. */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}

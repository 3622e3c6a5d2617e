package components;

/** Builds one component from the components it depends on. */
public interface Creator {
    Object createComponent(Registry registry);
}

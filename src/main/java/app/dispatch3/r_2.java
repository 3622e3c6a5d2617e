package app.dispatch3;

/** Makes a model loader, asking the registry for the loaders it delegates to. */
public interface r_2 {
    q_2 L(ModelRegistry registry);
}

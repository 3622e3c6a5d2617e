package app.dispatch3;

/** Loads one kind of model: a(model) tells whether it can, b makes the load for a size and options. */
public interface q_2 {
    boolean a(Object model);

    LoadData b(Object model, int width, int height, r4.f_2 options);
}

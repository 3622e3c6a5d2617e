package androidx.camera.lifecycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binds use cases to a lifecycle owner on the chosen camera: c binds them and returns what is
 * bound, g unbinds all.
 */
public final class e_2 {
    private final List<Object> bound = new ArrayList<>();

    public synchronized Object c(Object owner, Object selector, Object... useCases) {
        bound.addAll(Arrays.asList(useCases));
        return new ArrayList<>(bound);
    }

    public synchronized void g() {
        bound.clear();
    }
}

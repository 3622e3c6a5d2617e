package provider;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

/**
 * Hands back the same object from both create and invoke. The container argument is ignored.
 */
public final class InstanceProvider implements ScopedProvider, ComponentFactory {

    public final java.lang.Object instance;

    public InstanceProvider(Object obj) {
        this.instance = obj;
    }

    @Override
    public java.lang.Object create(ComponentContainer p) {
        return this.instance;
    }

    @Override
    public java.lang.Object invoke() {
        return this.instance;
    }
}

package provider;

import components.Container;
import components.ObjectFactory;

/**
 * Hands back the same object from both create and get. The Container argument is ignored.
 */
public final class InstanceProvider implements ScopedProvider, ObjectFactory {

    public final java.lang.Object instance;

    public InstanceProvider(Object obj) {
        this.instance = obj;
    }

    @Override
    public java.lang.Object create(Container p) {
        return this.instance;
    }

    @Override
    public java.lang.Object get() {
        return this.instance;
    }
}

/*
 * Holds a type and an InstanceFactory as public final fields, set once by the constructor.
 */
package app.binding;

import factory.InstanceFactory;

public final class FactoryBinding {
    public final Class type;
    public final InstanceFactory factory;

    public FactoryBinding(Class type, InstanceFactory factory) {
        this.type = type;
        this.factory = factory;
    }
}

/*
 * Holds three public final values set once in the constructor: a type, an implementation type and
 * an InstanceProvider, with no checks.
 */
package app.binding;

import app.inject.InstanceProvider;

public final class TypeBinding {
    public final Class type;
    public final Class implType;
    public final InstanceProvider provider;

    public TypeBinding(Class type, Class implType, InstanceProvider provider) {
        this.type = type;
        this.implType = implType;
        this.provider = provider;
    }
}

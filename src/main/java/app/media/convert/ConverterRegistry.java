/*
 * Synchronized lookups over one raw list. findFactory reads its items as FactoryBinding and
 * findConverters reads them as ConverterEntry, so a registry must hold only the kind its caller
 * queries, or the casts throw.
 */
package app.media.convert;

import java.util.ArrayList;

import app.binding.FactoryBinding;

import factory.InstanceFactory;

public final class ConverterRegistry {
    public final ArrayList entries;

    /**
     * Kind 1 only presizes the list to four; every kind starts empty.
     */
    public ConverterRegistry(int kind) {
        switch (kind) {
            case 1:
                this.entries = new ArrayList(4);
                break;
            case 2:
                this.entries = new ArrayList();
                break;
            default:
                this.entries = new ArrayList();
                break;
        }
    }

    public synchronized InstanceFactory findFactory(Class type) {
        int size = this.entries.size();
        for (int index = 0; index < size; index++) {
            FactoryBinding factoryBinding = (FactoryBinding) this.entries.get(index);
            // The first binding whose type is the class itself or a supertype wins, and no match
            // returns null.
            if (factoryBinding.type.isAssignableFrom(type)) {
                return factoryBinding.factory;
            }
        }
        return null;
    }

    public synchronized ArrayList findConverters(Class sourceClass, Class targetClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // A source that is already a subtype of the target needs no converter, so the result is a
        // one-element list.
        if (targetClass.isAssignableFrom(sourceClass)) {
            arrayList.add(targetClass);
            return arrayList;
        }
        int size = this.entries.size();
        for (int index = 0; index < size; index++) {
            ConverterEntry converterEntry = (ConverterEntry) this.entries.get(index);
            if (converterEntry.sourceType.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(converterEntry.targetType)) {
                // targetClass is added once per matching entry, so the list's size counts the
                // matches and the list is empty when none apply.
                arrayList.add(targetClass);
            }
        }
        return arrayList;
    }
}

/*
 * Final pair of a field name and a property map, compared by value on both parts, so equal
 * descriptors act as the same key in hash-based collections. of() gives a descriptor with no
 * properties; builder() passes the name and 4 to a MultiPurposeHolder.
 */
package app.encoding;

import com.example.test.utils.MultiPurposeHolder;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static MultiPurposeHolder builder(String name) {
        return new MultiPurposeHolder(name, 4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        // Both parts must match, so descriptors with the same name but different properties are
        // unequal.
        if (this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Name hash times 31 plus map hash: it uses the same two fields that equals compares.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Prints only the map's values, so keys do not appear in the text.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }

    public static FieldDescriptor of(String name) {
        // The shared JDK empty map is unmodifiable.
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }
}

/*
 * An immutable triple of source class, target class and Transformer;
 * ConverterRegistry.findConverters matches entries by the two classes.
 */
package app.media.convert;

public final class ConverterEntry {
    public final Class sourceType;
    public final Class targetType;
    public final Transformer factory;

    public ConverterEntry(Class sourceType, Class targetType, Transformer transformer) {
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.factory = transformer;
    }
}

/*
 * Buckets a list of objects by reading one named field from each item through reflection, with
 * each bucket keyed by that field's value. Lookup and read errors are printed and do not stop the
 * loop, so every input item ends up in exactly one bucket.
 */
package app.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FieldGrouper {
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    // Groups the items by the String value of the named field, looked up through the class hierarchy.
    public static <T> HashMap<String, List<T>> groupByField(String fieldName, List<T> list) {
        HashMap<String, List<T>> hmap = new HashMap<>();
        for (T item: list) {
            String fieldValue = null;
            try {
                Class<?> clazz = item.getClass();
                Field field = null;
                // Walks from the runtime class up through its superclasses, stopping at the first
                // class that declares the field. A subclass field therefore shadows a same-named
                // superclass field, and each class lacking it prints a NoSuchFieldException.
                while (clazz != null) {
                    try {
                        field = clazz.getDeclaredField(fieldName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (field != null) {
                        break;
                    }
                    clazz = clazz.getSuperclass();
                }
                // If no class declared the field, or the value is not a String, the exception is
                // caught and fieldValue stays null.
                field.setAccessible(true);
                fieldValue = (String) field.get(item);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // HashMap allows a null key, so failed items share one null bucket; within each
            // bucket, items keep their input order.
            if (hmap.containsKey(fieldValue)) {
                hmap.get(fieldValue).add(item);
            } else {
                List<T> itemList = new ArrayList<>();
                itemList.add(item);
                hmap.put(fieldValue, itemList);
            }
        }
        return  hmap;
    }
}

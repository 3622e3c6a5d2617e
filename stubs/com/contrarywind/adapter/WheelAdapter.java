// Stand-in for Android-PickerView's wheel adapter (com.contrarywind:wheelview, an AAR).
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    /**
     * Abstract in the library; here, a linear search.
     */
    default int indexOf(T o) {
        for (int i = 0; i < getItemsCount(); i++) {
            T item = getItem(i);
            if (item == null ? o == null : item.equals(o)) {
                return i;
            }
        }
        return -1;
    }
}

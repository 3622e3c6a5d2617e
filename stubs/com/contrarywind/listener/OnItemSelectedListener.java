// Stand-in for Android-PickerView's wheel selection listener (com.contrarywind:wheelview, an AAR).
// d(index) is the name the app's code calls for onItemSelected.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void d(int index);
}

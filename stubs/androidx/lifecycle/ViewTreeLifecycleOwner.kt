// Stand-in for androidx.lifecycle:lifecycle-runtime (ViewTreeLifecycleOwner): the owner kept on a view or its parents.
package androidx.lifecycle

import android.view.View

object ViewTreeLifecycleOwner {
    private val KEY = "androidx.lifecycle.ViewTreeLifecycleOwner".hashCode() or 0x7f000000

    @JvmStatic
    fun set(view: View, owner: LifecycleOwner?) = view.setTag(KEY, owner)

    @JvmStatic
    fun get(view: View): LifecycleOwner? {
        var v: View? = view
        while (v != null) {
            (v.getTag(KEY) as? LifecycleOwner)?.let { return it }
            v = v.parent as? View
        }
        return null
    }
}

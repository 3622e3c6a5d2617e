package androidx.appcompat.app

import android.app.Activity

/** The app's tool bar action bar: its options menu is built from [activity]'s menu callbacks. */
class g0_2(@JvmField val activity: Activity) {
    companion object {
        /** Rebuilds the options menu of [bar]'s activity. */
        @JvmStatic
        fun a(bar: g0_2) {
            bar.activity.invalidateOptionsMenu()
        }
    }
}

package contract

import android.os.Bundle

/** A screen that shows the running sport on a map. */
interface SportView {
    /** The map view's share of onCreate, handed the same saved state. */
    fun onCreateMapView(savedInstanceState: Bundle?)
}

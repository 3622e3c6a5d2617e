package edge

import android.view.View
import viewinsets.WindowInsetsData

/** Pads a content view by the window insets it was made with, so it clears the screen's edges. */
class EdgeInsetsCallback(@JvmField val contentView: View, @JvmField val insets: WindowInsetsData)

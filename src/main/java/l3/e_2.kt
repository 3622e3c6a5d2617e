package l3

import android.transition.ChangeBounds

/** Animates the bounds of the views that change between two layouts. */
class e_2 : ChangeBounds()

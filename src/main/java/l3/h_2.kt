package l3

import android.transition.ChangeImageTransform

/** Animates an image view's image matrix, so a scale type change moves smoothly. */
class h_2 : ChangeImageTransform()

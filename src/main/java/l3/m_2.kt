package l3

import android.graphics.Matrix
import android.transition.ChangeTransform

/**
 * Animates scale and translation changes. [x] draws a reparented view in the overlay, [y] lets a
 * view that changes parent be animated from its old parent, [z] is the matrix reused while
 * capturing values.
 */
class m_2 : ChangeTransform() {
    var x: Boolean = true
        set(value) {
            field = value
            setReparentWithOverlay(value)
        }

    var y: Boolean = true
        set(value) {
            field = value
            setReparent(value)
        }

    @JvmField
    var z: Matrix = Matrix()
}

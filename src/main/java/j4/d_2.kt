package j4

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.example.test.ui.mine.activity.SelectActivity

/**
 * The column picker of SelectActivity: one wheel per item list. Turning the first wheel sets the
 * activity's selectedValue, the second its selectedIndex, each to the chosen position. A second
 * list of lists is linked: the second wheel shows the list for the first wheel's row.
 */
class d_2(private val activity: SelectActivity) {

    /** The positions to select: d for the first wheel, e for the second, f for the third. */
    class Options {
        var d = 0
        var e = 0
        var f = 0
    }

    val e = Options()

    private val container = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL }
    private val wheels = ArrayList<NumberPicker>()

    /** The second wheel's lists, one for each row of the first, when the second list holds lists. */
    private var linked: List<*>? = null

    /** Builds one wheel for each list that is not null. */
    fun f(first: List<*>?, second: List<*>?, third: List<*>?) {
        container.removeAllViews()
        wheels.clear()
        linked = second?.takeIf { it.firstOrNull() is List<*> }
        listOfNotNull(first, if (linked != null) linkedItems(e.d) else second, third).forEachIndexed { column, items ->
            val wheel = NumberPicker(activity)
            fill(wheel, items)
            wheel.setOnValueChangedListener { _, _, position -> onPicked(column, position) }
            container.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            wheels.add(wheel)
        }
        e()
    }

    /** Moves the wheels to the positions in e. */
    fun e() {
        val positions = intArrayOf(e.d, e.e, e.f)
        wheels.forEachIndexed { column, wheel ->
            wheel.value = positions[column].coerceIn(wheel.minValue, wheel.maxValue)
        }
    }

    /** Shows the wheels on the activity's screen, under its title. */
    fun d() {
        if (container.parent == null) {
            val root = activity.getRootView() as ViewGroup
            root.addView(container, minOf(1, root.childCount))
        }
    }

    private fun linkedItems(position: Int): List<*> = linked?.getOrNull(position) as? List<*> ?: emptyList<Any>()

    private fun fill(wheel: NumberPicker, items: List<*>) {
        wheel.displayedValues = null
        wheel.minValue = 0
        wheel.maxValue = maxOf(items.size - 1, 0)
        if (items.isNotEmpty()) {
            wheel.displayedValues = items.map { it.toString() }.toTypedArray()
        }
    }

    private fun onPicked(column: Int, position: Int) {
        if (column == 0 && linked != null && wheels.size > 1) {
            fill(wheels[1], linkedItems(position))
            activity.selectedIndex = wheels[1].value
        }
        when (column) {
            0 -> activity.selectedValue = position
            1 -> activity.selectedIndex = position
        }
    }
}

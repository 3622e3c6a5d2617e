package j4

import android.view.ViewGroup
import android.widget.DatePicker
import com.example.test.ui.mine.activity.SelectActivity
import java.util.Calendar

/**
 * The date picker of SelectActivity. A date the user picks becomes the activity's selectedDate.
 */
class e_2(private val activity: SelectActivity) {

    /** h is the date the picker shows. */
    class Options {
        var h: Calendar = Calendar.getInstance()
    }

    val e = Options()

    private val picker = DatePicker(activity)

    init {
        f()
    }

    /** Moves the picker to the date in e.h. */
    fun f() {
        val date = e.h
        picker.init(
            date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, day ->
            val picked = Calendar.getInstance()
            picked.timeInMillis = e.h.timeInMillis
            picked.set(year, month, day)
            activity.selectedDate = picked.time
        }
    }

    /** Shows the picker on the activity's screen, under its title. */
    fun d() {
        if (picker.parent == null) {
            val root = activity.getRootView() as ViewGroup
            root.addView(picker, minOf(1, root.childCount))
        }
    }
}

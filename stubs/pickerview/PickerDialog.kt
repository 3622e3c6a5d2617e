// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): the time picker,
// shown over the configured view, holding the settings it was built with and its wheels. The app
// holds it as j4.e_2.
package pickerview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.example.baselibrary.R
import pickerconfig.PickerConfig
import java.util.Calendar

class PickerDialog(@JvmField val context: Context) : j4.e_2(), View.OnClickListener {
    lateinit var config: PickerConfig
    lateinit var wheelHolder: WheelHolder

    /** The dialog it would show in; none, as it is shown over the configured view. */
    @JvmField var dialog: Dialog? = null

    /** The cover put over the configured view, and its part that holds the layout and wheels. */
    @JvmField var rootView: ViewGroup? = null
    lateinit var contentView: ViewGroup

    @JvmField var inAnim: Animation? = null
    @JvmField var outAnim: Animation? = null

    /** A touch on the cover outside the wheels closes the picker. */
    @JvmField val touchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) dismiss()
        false
    }

    fun initDialog() {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.isClickable = true
        contentView = content
        val cover = FrameLayout(context)
        cover.id = R.id.outmost_container
        cover.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        rootView = cover
    }

    /** The wheels' first and last day are the settings' start and end date, where given. */
    fun setTimeRange() {
        config.startDate?.let {
            wheelHolder.startYear = it.get(Calendar.YEAR)
            wheelHolder.startMonth = it.get(Calendar.MONTH) + 1
            wheelHolder.startDay = it.get(Calendar.DAY_OF_MONTH)
        }
        config.endDate?.let {
            wheelHolder.endYear = it.get(Calendar.YEAR)
            wheelHolder.endMonth = it.get(Calendar.MONTH) + 1
            wheelHolder.endDay = it.get(Calendar.DAY_OF_MONTH)
        }
    }

    fun initWheels() {
        wheelHolder.createWheels()
        f()
    }

    override fun f() = wheelHolder.setTime(e.h)

    override fun d() {
        val cover = rootView ?: return
        if (cover.parent != null) return
        val parent = config.decorView ?: (context as Activity).findViewById(android.R.id.content)
        parent.addView(cover, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        inAnim?.let { contentView.startAnimation(it) }
    }

    fun dismiss() {
        val cover = rootView ?: return
        (cover.parent as? ViewGroup)?.removeView(cover)
    }

    /** The default title bar's buttons: submit tells the time picked, either closes the picker. */
    override fun onClick(v: View) {
        if (v.tag == "submit") wheelHolder.listener?.onTimeSelectChanged()
        dismiss()
    }
}

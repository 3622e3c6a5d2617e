package toast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.example.test.XXApplication

/**
 * The app's toast: one Toast is reused, so a new message replaces the text on screen instead of
 * queueing behind it. Shown centred, on the main thread, from any thread.
 */
@SuppressLint("StaticFieldLeak")
object ToastUtils {
    @JvmField
    val lock = Any()

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** The context the toast is made with; the application when no screen set one. */
    @JvmField
    var context: Context? = null

    @JvmField
    var toast: Toast? = null

    @JvmStatic
    fun show(resId: Int) {
        val ctx = context ?: XXApplication.context ?: return
        show(ctx.getString(resId))
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text)
        } else {
            handler.post { showNow(text) }
        }
    }

    @JvmStatic
    fun showToast(resId: Int) = show(resId)

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    fun showRes(resId: Int) = show(resId)

    @JvmStatic
    fun showText(text: CharSequence?) = show(text)

    @JvmStatic
    fun showMessage(text: CharSequence?) = show(text)

    private fun showNow(text: CharSequence?) {
        val ctx = context ?: XXApplication.context ?: return
        synchronized(lock) {
            val current = toast
            if (current != null) {
                current.setText(text)
            } else {
                toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT)
            }
            toast!!.setGravity(Gravity.CENTER, 0, 0)
            toast!!.show()
        }
    }
}

package app.account

import app.view.AboutView
import com.example.test.utils.AppUtils
import com.example.test.utils.TextHolder
import kotlin.jvm.functions.Function1

/**
 * Kind 0 returns the app version info for the view's context; any other kind shows a non-null
 * TextHolder and returns Unit.
 */
class ResultAdapter(private val owner: CmdDispatcher, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> AppUtils.getAppVersionInfo((owner.baseView as AboutView).getViewContext())
        else -> {
            val holder = p0 as TextHolder?
            if (holder != null) {
                (owner.baseView as AboutView).showTextHolder(holder)
            }
            Unit
        }
    }
}

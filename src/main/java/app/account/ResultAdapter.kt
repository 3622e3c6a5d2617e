package app.account

import app.mvp.base.BasePresenter
import com.example.test.utils.AppInfo
import com.example.test.utils.AppInfoUtils
import contract.AboutView

/**
 * Kind 0 returns the app version info for the view's context; any other kind shows a non-null
 * AppInfo and returns Unit.
 */
class ResultAdapter(private val owner: BasePresenter, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p0: Any?): Any = when (kind) {
        0 -> AppInfoUtils.getAppInfo((owner.baseView as AboutView).getContext())
        else -> {
            val appInfo = p0 as AppInfo?
            if (appInfo != null) {
                (owner.baseView as AboutView).showAppInfo(appInfo)
            }
            Unit
        }
    }
}

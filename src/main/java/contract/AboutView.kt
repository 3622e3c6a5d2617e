package contract

import android.content.Context
import com.example.network.bean.DocUrlBean
import com.example.test.utils.AppInfo
import presenter.ReminderView

/** The about screens: the document links (null for the built-in ones) and the app's version. */
interface AboutView : ReminderView {
    fun getContext(): Context = getContext2()

    fun showDocUrls(docUrl: DocUrlBean?)

    fun showAppInfo(appInfo: AppInfo)
}

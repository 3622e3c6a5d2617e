package listener

import android.content.Intent
import androidx.appcompat.app.m0_2
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.AccountValidateActivity
import com.example.test.ui.mine.activity.LoginActivity
import com.example.test.ui.mine.activity.WebContentActivity

/**
 * Opens the page of a tapped agreement keyword: the user agreement or the privacy policy, in the
 * web page screen. Kind 7 serves the register screen, any other kind the log-in screen.
 */
class ProtocolLinkHandler(private val activity: XXBaseActivity<*, *>, private val kind: Int) : m0_2.KeywordListener {
    override fun onKeywordClick(keyword: String) {
        val isUserProtocol = keyword.contains(activity.getString(R.string.str_user_protocol))
        val url = when (kind) {
            7 -> (activity as AccountValidateActivity).let { if (isUserProtocol) it.protocolUrl else it.privacyUrl }
            else -> (activity as LoginActivity).let { if (isUserProtocol) it.userProtocolUrl else it.privacyPolicyUrl }
        }
        val intent = Intent(activity, WebContentActivity::class.java)
        intent.putExtra("title", activity.getString(if (isUserProtocol) R.string.str_user_protocol else R.string.str_privacy_policy))
        intent.putExtra("url", url)
        intent.putExtra("immersive", false)
        activity.startActivity(intent)
    }
}

/*
 * Builds objects for StartActivity according to kind. Kind 0 returns an ActivityHandler for the
 * activity. Any other kind builds the user-permission agreement dialog. That dialog's link
 * addresses come from a DocUrlBean saved in the settings store, or from a language-based template
 * when none is saved.
 */
package app.start.ui

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import handlers.ActivityHandler
import app.dialog.AgreementDialog
import app.dialog.AgreementLinkAction
import function.ObjectProvider
import app.scan.TaggedDelegate
import com.example.network.bean.DocUrlBean
import com.example.test.R
import com.example.test.ui.main.activity.StartActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore

class StartDialogProvider(
    val activity: StartActivity,
    val kind: Int,
) : ObjectProvider {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return ActivityHandler(activity)
            }
            else -> {
                val dialog = AgreementDialog(activity, R.style.normalDialog)
                // The window's default background is cleared so only the layout's own drawing
                // shows.
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setContentView(R.layout.dialog_user_permission)
                dialog.cancelView = dialog.findViewById(R.id.tvCancel)
                dialog.sureView = dialog.findViewById(R.id.tvSure)
                dialog.titleView = dialog.findViewById(R.id.title)
                // The dialog itself handles clicks on both buttons.
                dialog.cancelView?.setOnClickListener(dialog)
                dialog.sureView?.setOnClickListener(dialog)
                dialog.titleView?.setText(dialog.context.getString(R.string.str_welcome_use, dialog.context.getString(R.string.app_name)))
                // The shared settings store is created on first use so its saved document links
                // can be read.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val store = UserSettingsStore.instance
                var latest: DocUrlBean? = null
                // The saved DocUrlBean is read only when both the store and its MMKV instance
                // exist; otherwise latest stays null.
                if (store != null) {
                    val mmkv = store.store
                    if (mmkv != null) {
                        latest = mmkv.decodeParcelable("doc_url_info", DocUrlBean::class.java) as DocUrlBean?
                    }
                }
                // Only the exact tag "zh-cn" selects "zh"; any other tag, for example "zh-tw" or
                // "en-us", fills the templates with "en".
                if (latest == null) {
                    var lan = "zh"
                    if (AppUtils.getContextLanguageTag(dialog.context) != "zh-cn") {
                        lan = "en"
                    }
                    dialog.userPro = "https://www.app-docs.example/userProtocol_%s.html".format(lan)
                    dialog.priPro = "https://www.app-docs.example/privacyPolicy_%s.html".format(lan)
                } else {
                    dialog.userPro = latest.userProtocolUrl
                    dialog.priPro = latest.privacyPolicyUrl
                }
                val context = dialog.context
                val agreementClick = AgreementLinkAction(dialog, 0)
                val policyClick = AgreementLinkAction(dialog, 1)
                // Builds one line of text: the please-read prompt, then the two titles in 《》
                // joined by 、. Each title is clickable, and its AgreementLinkAction is created
                // with index 0 or 1.
                val clickName = SpannableStringBuilder()
                clickName.append(context.getString(R.string.str_please_read))
                val agreeName = "《" + context.getString(R.string.str_user_protocol) + "》"
                val policyName = "《" + context.getString(R.string.str_privacy_policy) + "》"
                val clickSpan1 = AppUtils.createClickableText(context, context.resources.getColor(R.color.colorAccent), agreeName, agreementClick)
                val clickSpan2 = AppUtils.createClickableText(context, context.resources.getColor(R.color.colorAccent), policyName, policyClick)
                clickName.append(clickSpan1).append("、").append(clickSpan2)
                val agreeTextView = dialog.findViewById<TextView>(R.id.tvReadProtocol)
                // Without LinkMovementMethod, the clickable spans in this TextView would not react
                // to taps.
                agreeTextView!!.movementMethod = LinkMovementMethod.getInstance()
                agreeTextView.text = clickName
                // The dialog listener is a TaggedDelegate for the activity, built with tag 18.
                dialog.setOnDialogListener(TaggedDelegate(activity, 18))
                // The dialog cannot be dismissed with the back key or by tapping outside it, so
                // the user has to press cancel or sure.
                dialog.setCancelable(false)
                return dialog
            }
        }
    }
}

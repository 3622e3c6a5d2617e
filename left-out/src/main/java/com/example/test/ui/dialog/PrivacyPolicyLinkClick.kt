package com.example.test.ui.dialog

import com.example.test.ui.mine.activity.WebContentActivity
import com.rw.revivalfit.R

/**
 * Opens the dialog's privacy policy link in WebContentActivity, titled with the policy string.
 */
internal class PrivacyPolicyLinkClick(private val dialog: UserProtocolDialog) : () -> Unit {
    override fun invoke() {
        WebContentActivity.start(
            context = dialog.context,
            title = dialog.context.getString(R.string.str_privacy_policy),
            linkUrl = dialog.priPro,
        )
    }
}

package com.example.test.ui.dialog

import com.example.test.ui.mine.activity.WebContentActivity
import com.rw.revivalfit.R

/**
 * Opens the dialog's user protocol link in WebContentActivity, titled with the protocol string.
 */
internal class UserProtocolLinkClick(val dialog: UserProtocolDialog) : () -> Unit {
    override fun invoke() {
        WebContentActivity.start(
            context = dialog.context,
            title = dialog.context.getString(R.string.str_user_protocol),
            linkUrl = dialog.userPro,
        )
    }
}

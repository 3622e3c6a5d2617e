/*
 * Click callback for an AgreementDialog that passes the dialog's context, the user protocol title
 * string, its userPro value and false to o7_2.a.
 */
package com.example.test.ui.dialog

import app.dialog.AgreementDialog
import com.google.android.gms.internal.mlkit_vision_common.o7_2
import com.rw.revivalfit.R

internal class UserProtocolLinkClick(val dialog: AgreementDialog) : () -> Unit {
    override fun invoke() {
        o7_2.a(
            dialog.context,
            dialog.context.getString(R.string.str_user_protocol),
            dialog.userPro,
            false
        )
    }
}

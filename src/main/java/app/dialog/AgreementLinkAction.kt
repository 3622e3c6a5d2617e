/*
 * A no-argument action that passes the dialog's context, a title string and the matching link
 * field to o7_2.a with false. Type 0 selects the user protocol title and userPro, and any other
 * type selects the privacy policy title and priPro.
 */
package app.dialog

import com.example.test.R
import com.google.android.gms.internal.mlkit_vision_common.o7_2

internal class AgreementLinkAction(
    private val dialog: AgreementDialog,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                o7_2.a(
                    dialog.context,
                    dialog.context.getString(R.string.str_user_protocol),
                    dialog.userPro,
                    false
                )
            }
            else -> {
                o7_2.a(
                    dialog.context,
                    dialog.context.getString(R.string.str_privacy_policy),
                    dialog.priPro,
                    false
                )
            }
        }
    }
}

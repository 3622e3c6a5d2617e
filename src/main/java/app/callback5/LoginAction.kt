package app.callback5

import android.content.Intent
import com.example.test.ui.mine.activity.AccountValidateActivity
import com.example.test.ui.mine.activity.LoginActivity
import app.handler.CallbackHandler

/**
 * A which of 0 returns a CallbackHandler for the activity. Other values open account validation with
 * select_type 0 and return Unit.
 */
class LoginAction(
    val activity: LoginActivity,
    val which: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (which) {
            0 -> CallbackHandler(activity)
            else -> {
                activity.startActivity(
                    Intent(activity, AccountValidateActivity::class.java).apply {
                        putExtra("select_type", 0)
                    }
                )
            }
        }
    }
}

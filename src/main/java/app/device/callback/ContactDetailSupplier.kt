/*
 * Hands ContactDetailActivity its launch extras: selector 0 yields the "contact_position" int (0
 * when the extra is absent, -1 only with no intent), any other selector the serialized "data"
 * ContactModel, whose cast throws when it is missing.
 */
package app.device.callback

import com.example.test.ui.device.activity.ContactDetailActivity
import com.example.test.ui.device.model.ContactModel

class ContactDetailSupplier(
    private val activity: ContactDetailActivity,
    private val selector: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                activity.intent?.getIntExtra(
                    "contact_position",
                    0
                ) ?: -1
            }

            else -> {
                activity.intent?.extras?.getSerializable("data") as ContactModel
            }
        }
    }
}

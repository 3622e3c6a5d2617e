/*
 * Supplies, by kind, either a list of option labels or a configured RingSelectDialog for the step,
 * calorie and distance targets. Kinds 0 and 3 build the step and distance label lists. Kinds 1, 2
 * and any other build dialogs from the activity's stepOptions, calorieOptions and distanceOptions
 * values and attach the listener that handles the pick. invoke returns Any?, so callers cast the
 * result to the list or dialog they asked for.
 */
package app.ring.ui

import com.example.database.table.User
import com.example.test.R
import com.example.test.ui.testui.TRingSetpTargetActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.z6_2
import app.dialog.RingSelectDialog
import function.ObjectProvider

class StepTargetDialogFactory(
    val activity: TRingSetpTargetActivity,
    val kind: Int
) : ObjectProvider {

    override fun invoke(): Any? {
        return when (kind) {
            STEP_OPTIONS -> {
                val list: MutableList<String?> = ArrayList()
                var steps = 5000
                // Labels run from 5000 upward in steps of 1000 while within the bound returned by
                // z6_2.a. If that bound were 50000 there would be 46 labels; a bound below 5000
                // gives an empty list.
                val maxRange = z6_2.a(5000, 50000, 1000)
                while (steps <= maxRange) {
                    list.add(
                        "" + steps + activity.getString(R.string.str_unit_step)
                    )
                    if (steps == maxRange) {
                        break
                    }
                    steps += 1000
                }
                list
            }

            // STEP_DIALOG and CALORIE_DIALOG differ only in the option list and the
            // TargetInputCallback kind (1 saves the step target, 0 the calorie target).
            STEP_DIALOG -> {
                val ringSelectDialog = RingSelectDialog(
                    activity,
                    activity.stepOptions.value as List<String>
                )
                ringSelectDialog.setOnDialogDataListener(
                    TargetInputCallback(
                        activity,
                        1
                    )
                )
                ringSelectDialog
            }

            CALORIE_DIALOG -> {
                val ringSelectDialog = RingSelectDialog(
                    activity,
                    activity.calorieOptions.value as List<String>
                )
                ringSelectDialog.setOnDialogDataListener(
                    TargetInputCallback(
                        activity,
                        0
                    )
                )
                ringSelectDialog
            }

            DISTANCE_OPTIONS -> {
                var unit = activity.getString(R.string.str_km)
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val user: User? = UserSettingsStore.instance?.getLoggedUser()
                // Distance defaults to km and switches to miles only when a logged user has a
                // non-zero meter unit, which RingOptionCallback sets to 0 or 1.
                if (user != null) {
                    unit =
                        if (user.getMeterUnit() == 0) activity.getString(R.string.str_km) else activity.getString(
                            R.string.str_mile
                        )
                }
                val list: MutableList<String?> = ArrayList()
                var distance = 1.0
                // 0.5 is exact in binary, so distance reaches 10.0 exactly: 19 labels from "1.0" to
                // "10.0", each with the unit appended directly.
                while (distance <= 10.0) {
                    list.add("$distance$unit")
                    distance += 0.5
                }
                list
            }

            else -> {
                // Any kind not in the companion builds the distance-target dialog.
                val ringSelectDialog = RingSelectDialog(
                    activity,
                    activity.distanceOptions.value as List<String>
                )
                // A pick from this dialog goes to SwitchListener with kind 15, not to
                // TargetInputCallback.
                ringSelectDialog.setOnDialogDataListener(
                    SwitchListener(
                        activity,
                        15
                    )
                )
                ringSelectDialog
            }
        }
    }

    companion object {
        private const val STEP_OPTIONS = 0
        private const val STEP_DIALOG = 1
        private const val CALORIE_DIALOG = 2
        private const val DISTANCE_OPTIONS = 3
    }
}

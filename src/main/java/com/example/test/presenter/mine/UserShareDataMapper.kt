/*
 * Builds a PersonalQrCodeBean for the logged-in user's share card, holding the avatar, a display
 * name, and today's steps, distance and calories read from step storage for the bound device. The
 * String passed to invoke is not read; the date used is today's date formatted as yyyyMMdd. When
 * there is no logged user, the bean is returned without any field set here. Step figures come
 * either from raw per-record storage, taking the record with the most steps, or from one daily
 * summary row, chosen by AppConfig flags.
 */
package com.example.test.presenter.mine

import app.account.NotifyPresenter
import app.config.AppConfig
import com.example.database.db.RawStepsImpl
import com.example.database.db.StepsImpl
import com.example.database.table.RawDataStep
import com.example.test.R
import com.example.test.ui.mine.activity.MyQrCodeActivity
import com.example.test.ui.mine.model.PersonalQrCodeBean
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Locale

class UserShareDataMapper(
    val view: NotifyPresenter
) : Function1<String, PersonalQrCodeBean> {

    override fun invoke(dataStepDate: String): PersonalQrCodeBean {
        val bean = PersonalQrCodeBean()
        val user = AppUtils.getSharedInstance()?.loggedUser

        user?.let {
            bean.userAvatar = it.avatar
            // The display name falls back from name to account to the localized unset string; that
            // last fallback casts view.baseView to MyQrCodeActivity, so it only works when the
            // presenter's view is that activity.
            bean.nickName = when {
                !it.name.isNullOrEmpty() -> it.name
                !it.account.isNullOrEmpty() -> it.account
                else -> (view.baseView as MyQrCodeActivity).getString(R.string.str_unset)
            }

            val todayDate = Calendar.getInstance().timeInMillis

            val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            // If formatting fails, the error is logged and an empty date string is used, so the
            // lookup below still runs instead of throwing.
            var dataStepDate = try {
                sdf.format(todayDate)
            } catch (e: Exception) {
                l6_2.c("$todayDate date translate error ${e.message}")
                null
            }
            dataStepDate = dataStepDate ?: ""

            when {
                // Raw step records are used unless the device config says otherwise
                AppConfig.isActive && !AppConfig.isJlDevice -> {
                    val dataStepArray = RawStepsImpl.getStepByDate(
                        AppUtils.getSharedInstance()?.boundMacAddress, it.userId, dataStepDate
                    )
                    if (dataStepArray.isNotEmpty()) {
                        // Among today's raw records the one with the largest step value wins, e.g.
                        // records of 1200 and 3400 steps give 3400; get() cannot fail here because
                        // the list was checked non-empty.
                        val bestStep = dataStepArray.stream()
                            .max(Comparator.comparingInt { step: RawDataStep -> step.step }).get()
                        // With meterUnit 0 the stored distance is divided by 1000; any other unit
                        // passes the undivided value to AppUtils.kmToMiles.
                        bean.distance =
                            if (it.meterUnit == 0) bestStep.distance / 1000 else AppUtils.kmToMiles(bestStep.distance)
                        bean.step = bestStep.step
                        // Calories are divided by 1000 before they go into the bean.
                        bean.cal = bestStep.calorie / 1000
                    }
                }
                else -> {
                    val dataStep = StepsImpl.getStepByDate(
                        AppUtils.getSharedInstance()?.boundMacAddress, it.userId, dataStepDate
                    )
                    // When no summary row exists for the date, steps, distance and calories keep
                    // the bean's defaults.
                    if (dataStep != null) {
                        bean.distance =
                            if (it.meterUnit == 0) dataStep.distance / 1000 else AppUtils.kmToMiles(
                                dataStep.distance
                            )
                        bean.step = dataStep.totalStep
                        bean.cal = dataStep.calorie / 1000
                    }
                }
            }

            // The unit label is empty for meterUnit 0 and "mile" for any other value, matching the
            // distance branch above.
            bean.unit = if (it.meterUnit == 0) "" else "mile"
        }

        return bean
    }
}

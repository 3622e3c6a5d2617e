/*
 * Routes callbacks from many unrelated screens, dialogs and services through one class: every
 * callback method looks at `kind` and casts `target` to the type that kind expects, then acts on
 * it. `target` and `kind` are the only state, and both are set when the object is built. Each
 * instance therefore serves one owner, and a callback arriving with a `kind` or `target` it does
 * not match ends in a `ClassCastException`. One method stands apart: `correctErrors` is a
 * Reed-Solomon decoder that uses `target` as its `GaloisField` and fixes the received words in
 * place.
 */
package app.ring.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.ViewGroup

import app.mvp.base.UnitFunctionAdapter
import app.mvp.base.ObservableMapEmitter
import app.velmerix.transport.VelmeRixCallback
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.database.table.User
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScanQrFamilyActivity
import com.example.test.ui.testui.HrReminderActivity
import com.example.test.ui.testui.TRingActivityFragment
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.example.test.ui.testui.TRingDateSelectView
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.ui.testui.TRingDrinkActivity
import com.example.test.ui.testui.TRingFamilyAddFriendActivity
import com.example.test.ui.testui.TRingHealthDetailActivity
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity
import com.example.test.ui.testui.TRingLongSitActivity
import com.example.test.ui.testui.TRingMuslinTargetActivity
import com.example.test.ui.testui.TRingPCycleSettingsActivity
import com.example.test.ui.testui.TRingPCycleStatisticsActivity
import com.example.test.ui.testui.TRingRecordDetailActivity
import com.example.test.ui.testui.TRingSetpTargetActivity
import com.example.test.ui.testui.TRingSleepFragment
import com.example.test.ui.testui.TRingSleepModeActivity
import com.example.test.ui.testui.TRingSleepTargetActivity
import com.example.test.ui.testui.TRingStressStatisticsActivity
import com.example.test.ui.testui.TRingThemeTypeActivity
import com.example.test.ui.testui.TRingVibrationActivity
import com.example.test.ui.view.DateSelectView
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.example.test.utils.LocationHelper
import com.example.test.utils.CameraCompatHelper
import app.sync.RingSyncService
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.belsara.xkllmagent.asr.SqlExecutor
import com.belsara.xkllmagent.translate.TranslationStreamCallback

import app.ble.RingBleDataManager
import app.binding2.ActivityFragmentBinding
import app.binding2.HeartRateBinding
import app.binding2.MuslinTargetBinding
import app.binding2.SleepFragmentBinding
import app.binding2.RingToolBarItemBinding
import databinding.StressStatisticsBinding as StressStatisticsBinding2

import app.sync.DeviceConnectService
import app.sync.DeviceSyncSession
import app.callback4.CancelableCallback
import dialog.RangeSelectListener
import app.callback4.TimeSetListener

import app.view.FabSize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import no.nordicsemi.android.mcumgr.exception.McuMgrException
import no.nordicsemi.android.mcumgr.response.McuMgrResponse
import no.nordicsemi.android.mcumgr.response.dflt.McuMgrBootloaderInfoResponse

import app.rx.ConsumerAdapter
import app.camera.zoom.ZoomStateMachine
import listener.DateSelectListener
import listener.SelectListener
import app.callback4.ValueCallback
import popup.PopupCloseListener

import app.presenter2.HrWatcherPresenter
import app.presenter2.SleepModePresenter
import app.presenter2.VibrationPresenter

import query.BootloaderQuery

import reedsolomon.GaloisField
import reedsolomon.GaloisPolynomial

import reactive.Observable
import listener.TitleListener
import upgrade.UpgradeTask

/**
 * 统一事件分发器
 */
class SwitchListener(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : DateSelectListener, ValueCallback, CancelableCallback, RangeSelectListener,
    VelmeRixCallback, SelectListener, TimeSetListener, TranslationStreamCallback,
    TitleListener, PopupCloseListener, FabSize, app.ui.adapter.ItemSelectListener {

    /**
     * The no-argument form stores a null `target` and `kind` 27. Kind 27 falls into the `else`
     * branch of every `when`, so only callbacks that never read `target` can run on such an
     * instance.
     */
    constructor() : this(null, 27)

    /**
     * The picked date must be "year/month/day" with three numeric parts. If a part is missing,
     * `split` leaves too few entries and the index access throws; if a part is not a number,
     * `toInt` throws.
     */
    override fun onDateSelected(date: String) {
        when (kind) {
            0 -> {
                // Kind 0: the activity page clears its time and step labels before it takes the
                // new date, so values from the old day are not left on screen while the new day
                // loads.
                val fragment = target as TRingActivityFragment
                val binding = fragment.binding as ActivityFragmentBinding?
                if (binding != null) {
                    binding.tvTime.text = "--:--"
                }
                val b2 = fragment.binding as ActivityFragmentBinding?
                if (b2 != null) {
                    b2.tvStepNum.text = "--"
                }
                // The selected date is stored as the raw string, and the year, month and day are
                // then split out of it to move the week strip.
                fragment.selectedDate = date
                val parts = date.split("/")
                val year = parts[0]
                val month = parts[1]
                val day = parts[2]
                val b3 = fragment.binding as ActivityFragmentBinding?
                if (b3 != null) {
                    b3.dateSelectView.setDate(year.toInt(), month.toInt(), day.toInt())
                }
            }
            1 -> {
                // Kind 1: only the presenter's date query runs here; the screen redraws only when
                // that request comes back.
                val act = target as TRingBloodOxygenStatisticsActivity
                act.selectedDate = date
                (act.getPresenter() as HrWatcherPresenter).requestDataByDate(date)
            }
            else -> {
                // Any other kind is handled as the sleep page. It keeps the same order as kind 0:
                // store the date, then move the date strip.
                val fragment = target as TRingSleepFragment
                Log.d("TRingSleepFragment", "--- >getDaySleepData data = $date")
                fragment.selectedDate = date
                val parts = date.split("/")
                val year = parts[0]
                val month = parts[1]
                val day = parts[2]
                val binding = fragment.binding as SleepFragmentBinding?
                if (binding != null) {
                    binding.dateSelectView.setDate(year.toInt(), month.toInt(), day.toInt())
                }
                // the page loads the day as when it is picked on its week calendar
                fragment.onCalendarSelect(com.haibin.calendarview.Calendar().apply {
                    this.year = year.toInt(); this.month = month.toInt(); this.day = day.toInt()
                })
            }
        }
    }

    /**
     * This method serves date pickers, interval and target pickers, and the vibration-count
     * picker. `kind` decides which one the string comes from and how it is parsed.
     */
    override fun onValueSelected(data: String) {
        when (kind) {
            3 -> {
                // Kind 3 and the `else` branch run the same steps on two different view types.
                val view = target as TRingDateSelectView
                val calendar = view.calendar
                if (calendar != null) {
                    var date: Date? = null
                    try {
                        date = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(data)
                    } catch (e: Exception) {
                    }
                    // If the string cannot be parsed as yyyy/MM/dd, the exception is swallowed and
                    // the calendar moves to the current moment rather than staying where it was.
                    calendar.time = date ?: Date()
                }
                view.updateDisplay()
            }
            5 -> {
                val act = target as TRingDrinkActivity
                // intervalLabels and remindIntervals are parallel lists. A label not in the
                // list changes nothing.
                val index = (act.intervalLabels.value as List<*>).indexOf(data)
                // For example, if the picked label sits at index 2 of `intervalLabels`, the
                // duration stored is `remindIntervals[2]`, and the change is saved at once.
                if (index >= 0) {
                    act.getDrinkBean().remindDuration = act.remindIntervals[index]
                    act.saveReminder()
                }
            }
            15 -> {
                // Kind 15: the picked string is a number with a distance unit attached. The unit
                // suffix is removed before the number is parsed.
                val act = target as TRingSetpTargetActivity
                var unit = act.getString(R.string.str_km)
                // The store singleton is created on first use under a class lock. This block
                // appears again further down and in kind 18, so each branch can run on its own.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val store = UserSettingsStore.instance
                var user: User? = null
                if (store != null) {
                    user = store.getLoggedUser()
                }
                if (user != null) {
                    // `meterUnit` 0 selects kilometres and any other value selects miles. With no
                    // logged-in user, the kilometre string is kept, so a miles label would not be
                    // stripped.
                    unit = if (user.meterUnit == 0) act.getString(R.string.str_km) else act.getString(R.string.str_mile)
                }
                // With a unit of "km", the string "5km" becomes 5.0f. Anything still non-numeric
                // after the unit is removed makes `toFloat` throw a `NumberFormatException`, and
                // nothing is saved.
                val num = data.replace(unit, "").toFloat()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val store2 = UserSettingsStore.instance
                if (store2 != null) {
                    // The target is saved only for a logged-in user, under a key built from that
                    // user's id, so each account keeps its own target.
                    val user = store2.getLoggedUser()
                    if (user != null) {
                        val key = android.support.v4.media.session.f_2.n(user.userId, "dist_num_target")
                        store2.saveValue(num, key)
                    }
                }
                (act.binding as app.binding2.BindingHolder).disttargetAv.setHintStr(data)
            }
            18 -> {
                // Kind 18: the label has the form "<hours>H<minutes>M" and is turned into total
                // minutes before it is saved.
                val act = target as TRingSleepTargetActivity
                Log.d("TRingSleepTargetActivit", "select sleep time = $data")
                var hours = 0
                var mins = 0
                // Splitting on "H" gives the hours as a digits-only part and the minutes as a part
                // that ends with "M". For example, "7H30M" gives ["7", "30M"], so hours is 7 and
                // mins is 30.
                for (part in data.split("H")) {
                    Log.d("TRingSleepTargetActivit", "part = $part")
                    // `isDigitsOnly` returns true for an empty string, so the trailing "" from a
                    // label like "8H" reaches this branch. The emptiness check keeps it from
                    // overwriting the hours.
                    if (TextUtils.isDigitsOnly(part)) {
                        if (part.isNotEmpty() && part.trim().isNotEmpty()) {
                            hours = part.toInt()
                        }
                        continue
                    }
                    if (part != "") {
                        // Only a non-empty part with non-digit characters gets here. After "M" is
                        // removed it must be an integer, or `toInt` throws.
                        mins = part.replace("M", "").toInt()
                    }
                }
                // For example, 7 hours and 30 minutes give 7 * 60 + 30 = 450 minutes.
                val totalMinutes = hours * 60 + mins
                Log.d("TRingSleepTargetActivit", "SAVE sleep time = $totalMinutes")
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val store = UserSettingsStore.instance
                if (store != null) {
                    val user = store.getLoggedUser()
                    if (user != null) {
                        val key = android.support.v4.media.session.f_2.n(user.userId, "sleep_time_target")
                        store.saveValue(totalMinutes, key)
                    }
                }
                (act.binding as RingToolBarItemBinding).itemView.setHintStr(data)
            }
            22 -> {
                // Kind 22: the count is sent to the device through the presenter before the screen
                // is refreshed, so the display matches what was sent.
                val act = target as TRingVibrationActivity
                act.vibrationBean.count = data.toInt()
                (act.getPresenter() as VibrationPresenter).sendVibration(act.vibrationBean)
                act.updateDisplay()
            }
            else -> {
                // This is the default branch. It parses like kind 3 but acts on a `DateSelectView`
                // instead.
                val view = target as DateSelectView
                val calendar = view.calendar
                if (calendar != null) {
                    var date: Date? = null
                    try {
                        date = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(data)
                    } catch (e: Exception) {
                    }
                    calendar.time = date ?: Date()
                }
                view.updateDisplay()
            }
        }
    }

    /**
     * The week, year and month picks (see also `onYearSelected` and `onMonthSelected`) are
     * accepted and ignored.
     */
    override fun onWeekSelected(first: String?, second: String?) {}

    /**
     * The padding and size callbacks all read the collapsed dimensions of the extended floating
     * action button held in `target`.
     */
    override fun getPaddingLeft(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * Reed-Solomon 纠错，直接修正 received 中的错误，返回纠正的个数
     */
    @Throws(ReedSolomonException::class)
    fun correctErrors(twoS: Int, received: IntArray): Int {
        // `poly` starts out as the caller's array. It is replaced by a shorter copy only when
        // leading zeros are stripped, so the corrections at the end are still written into
        // `received`.
        var poly = received
        // An empty word has nothing to decode and is rejected at once.
        if (received.size == 0) {
            throw IllegalArgumentException()
        }
        val length = received.size
        var errorIndex = 0
        if (length > 1 && received[0] == 0) {
            // strip leading zero coefficients
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            // If every coefficient is zero, the word becomes the single zero polynomial, so every
            // syndrome is 0 and the method returns 0.
            if (firstNonZero == length) {
                poly = intArrayOf(0)
            } else {
                val newLength = length - firstNonZero
                poly = IntArray(newLength)
                System.arraycopy(received, firstNonZero, poly, 0, newLength)
            }
        }
        // `twoS` is the number of syndromes, which equals the number of check symbols. The decoder
        // can find at most twoS / 2 errors.
        val syndromeCoefficients = IntArray(twoS)
        var noError = true
        val galoisField = target as GaloisField
        var i = 0
        while (i < twoS) {
            // The i-th syndrome is the word evaluated at alpha^(generatorBase + i), where the
            // field's exponent table supplies the power of alpha.
            val point = galoisField.expTable[galoisField.generatorBase + i]
            val value: Int
            // At x = 0 only the constant term is left. Horner's loop below treats `poly[0]` as the
            // leading coefficient, so the constant term is the last element.
            if (point == 0) {
                value = poly[poly.size - 1]
            } else if (point == 1) {
                var sum = 0
                for (coefficient in poly) {
                    sum = sum xor coefficient
                }
                value = sum
            } else {
                // Horner's rule handles every other point: result = result * x + next coefficient,
                // with multiplication in the field and XOR as addition.
                var result = poly[0]
                for (j in 1 until poly.size) {
                    result = galoisField.multiply(point, result) xor poly[j]
                }
                value = result
            }
            // The syndromes are stored in reverse, so syndrome 0 lands in the last slot of the
            // array.
            syndromeCoefficients[twoS - 1 - i] = value
            if (value != 0) {
                noError = false
            }
            i++
        }
        // If all syndromes are zero, the word is a valid codeword, `received` is left untouched
        // and the result is 0.
        if (noError) {
            return 0
        }
        // Euclidean algorithm for the error locator and evaluator
        var rLast = GaloisPolynomial(galoisField, syndromeCoefficients)
        // The Euclidean algorithm starts from x^twoS and the syndrome polynomial, and the swap
        // puts the one of higher degree in `rLast`.
        var r = galoisField.buildMonomial(twoS, 1)
        if (r.getDegree() >= rLast.getDegree()) {
            val temp = r
            r = rLast
            rLast = temp
        }
        var tLast = galoisField.zero
        var t = galoisField.one
        // Division steps repeat until deg r < twoS / 2. For example, with twoS = 6 the loop stops
        // once r has degree 2 or less.
        while (r.getDegree() * 2 >= twoS) {
            if (r.isZero()) {
                throw ReedSolomonException("r_{i-1} was zero")
            }
            // The inverse of r's leading coefficient is computed once per step. Each inner pass
            // then removes the leading term of `rLast` by subtracting a scaled, shifted copy of r.
            val dltInverse = galoisField.inverse(r.getCoefficient(r.getDegree()))
            var q = galoisField.zero
            while (rLast.getDegree() >= r.getDegree() && !rLast.isZero()) {
                val degreeDiff = rLast.getDegree() - r.getDegree()
                val scale = galoisField.multiply(rLast.getCoefficient(rLast.getDegree()), dltInverse)
                q = q.addOrSubtract(galoisField.buildMonomial(degreeDiff, scale))
                rLast = rLast.addOrSubtract(r.multiplyByMonomial(degreeDiff, scale))
            }
            // `t` follows the same recurrence as the remainders, t_i = q * t_(i-1) + t_(i-2). It
            // becomes the error locator, and the final r becomes the error evaluator.
            val newT = q.multiply(t).addOrSubtract(tLast)
            // A remainder whose degree is still at least deg r means the division did not
            // converge, and decoding stops here.
            if (rLast.getDegree() >= r.getDegree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial? r: $rLast, rLast: $r")
            }
            val remainder = rLast
            rLast = r
            r = remainder
            tLast = t
            t = newT
        }
        // Both polynomials are divided by sigma(0), so the locator has constant term 1. A zero
        // constant term cannot be normalised and is reported as undecodable.
        val sigmaTildeAtZero = t.getCoefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ReedSolomonException("sigmaTilde(0) was zero")
        }
        val inverse = galoisField.inverse(sigmaTildeAtZero)
        val sigmaOmega = arrayOf(t.scale(inverse), r.scale(inverse))
        val sigma = sigmaOmega[0]
        val omega = sigmaOmega[1]
        // The degree of the normalised locator is the number of errors.
        val numErrors = sigma.getDegree()
        val errorLocations: IntArray
        // A degree-1 locator 1 + c*x has its root at c^-1, so the error location is c itself, and
        // no search is needed.
        if (numErrors == 1) {
            errorLocations = intArrayOf(sigma.getCoefficient(1))
        } else {
            errorLocations = IntArray(numErrors)
            var e = 0
            var candidate = 1
            // Otherwise every nonzero field element is tried as a root. The inverse of each root
            // is an error location, and the search stops once `numErrors` roots have been found.
            while (candidate < galoisField.size && e < numErrors) {
                if (sigma.evaluateAt(candidate) == 0) {
                    errorLocations[e] = galoisField.inverse(candidate)
                    e++
                }
                candidate++
            }
            // A locator with fewer roots in the field than its degree cannot describe a
            // correctable pattern, so the word is rejected.
            if (e != numErrors) {
                throw ReedSolomonException("Error locator degree does not match number of roots")
            }
        }
        val count = errorLocations.size
        val errorMagnitudes = IntArray(count)
        for (k in 0 until count) {
            // The magnitudes come from the Forney formula: omega(X_k^-1) divided by the product of
            // (1 + X_j * X_k^-1) over j != k.
            val xiInverse = galoisField.inverse(errorLocations[k])
            var denominator = 1
            for (j in 0 until count) {
                if (k != j) {
                    val term = galoisField.multiply(errorLocations[j], xiInverse)
                    // The expression `term` with its low bit flipped equals 1 XOR `term`, which is
                    // 1 + term in a field of characteristic 2.
                    denominator = galoisField.multiply(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                }
            }
            errorMagnitudes[k] = galoisField.multiply(omega.evaluateAt(xiInverse), galoisField.inverse(denominator))
            // When the first syndrome root is not alpha^0, each magnitude gets one more factor of
            // X_k^-1.
            if (galoisField.generatorBase != 0) {
                errorMagnitudes[k] = galoisField.multiply(errorMagnitudes[k], xiInverse)
            }
        }
        while (errorIndex < errorLocations.size) {
            // Positions are measured from the end of the caller's original array. A location
            // alpha^p marks the coefficient of x^p, found at index size - 1 - p.
            val last = received.size - 1
            val location = errorLocations[errorIndex]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // A log value larger than the last index would point before the start of the array, so
            // it is rejected instead of written.
            val position = last - galoisField.logTable[location]
            if (position < 0) {
                throw ReedSolomonException("Bad error location")
            }
            // XOR with the magnitude cancels the error, because adding and subtracting are the
            // same in GF(2^m).
            received[position] = received[position] xor errorMagnitudes[errorIndex]
            errorIndex++
        }
        // The result is the number of symbols changed in `received`.
        return errorLocations.size
    }

    /**
     * The bootloader-mode reply decides how the upgrade held in the `BootloaderQuery` goes on.
     */
    override fun onResponse(response: McuMgrResponse) {
        val info = response as McuMgrBootloaderInfoResponse
        val logger = UpgradeTask.LOGGER
        val query = target as BootloaderQuery
        val mode = info.mode
        // The name is used only for the log line. An unlisted mode still goes through the flags
        // below, which all evaluate to their non-special values for it.
        val modeName = when (mode) {
            0 -> "Single App"
            1 -> "Swap Scratch"
            2 -> "Overwrite-only"
            3 -> "Swap Without Scratch"
            4 -> "Direct XIP Without Revert"
            5 -> "Direct XIP With Revert"
            6 -> "RAM Loader"
            7 -> "Firmware Loader"
            else -> "Unknown ($mode)"
        }
        logger.info("Bootloader is in mode: {}, no downgrade: {}", modeName, info.noDowngrade)
        val bootMode = info.mode
        // Modes 4, 5 and 7 are run as direct-XIP upgrades. Confirming is skipped for 4 and 7, and
        // only mode 7 sets the firmware-loader flag. For example, mode 5 gives (true, true,
        // false).
        val directXip = bootMode == 4 || bootMode == 5 || bootMode == 7
        val allowConfirm = bootMode != 4 && bootMode != 7
        val firmwareLoader = bootMode == 7
        UpgradeTask.continueUpgrade(
            query.task as UpgradeTask,
            query.performer as ZoomStateMachine,
            directXip,
            allowConfirm,
            firmwareLoader
        )
    }

    /**
     * The layout is a square whose side is the button's collapsed size, the same value `getWidth`
     * and `getHeight` return.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams {
        val fab = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(fab.collapsedSize, fab.collapsedSize)
    }

    /**
     * The picker reports `hour` as a 0-based index into the hours 1 to 12 when the device uses a
     * 12-hour clock, and `amPm` 1 means PM.
     */
    override fun onTimeSet(amPm: Int, hour: Int, minute: Int) {
        val activity = target as TRingLongSitActivity
        // isStartTime decides whether the picked time is written as the reminder's start or
        // its end. onClose resets it to false, so any later pick made without setting it again
        // edits the end time.
        if (activity.isStartTime) {
            if (DateFormat.is24HourFormat(activity)) {
                activity.reminderBean.setStartHour(hour)
                activity.reminderBean.setStartMin(minute)
            } else {
                // 12-hour picker: convert to 24-hour
                val finalHour = if (amPm == 1) {
                    // PM adds 12 unless the shown hour is 12. For example, index 2 means 3 PM,
                    // which gives 15, and index 11 means 12 PM, which stays 12.
                    if (hour + 1 < 12) hour + 1 + 12 else hour + 1
                } else {
                    // AM keeps the shown hour, except that 12 AM becomes 0. For example, index 11
                    // gives 0 and index 6 gives 7.
                    if (hour + 1 == 12) 0 else hour + 1
                }
                activity.reminderBean.setStartHour(finalHour)
                activity.reminderBean.setStartMin(minute)
            }
        } else {
            // The end-time branch uses the same conversion as the start time.
            if (DateFormat.is24HourFormat(activity)) {
                activity.reminderBean.setEndHour(hour)
                activity.reminderBean.setEndMin(minute)
            } else {
                val finalHour = if (amPm == 1) {
                    if (hour + 1 < 12) hour + 1 + 12 else hour + 1
                } else {
                    if (hour + 1 == 12) 0 else hour + 1
                }
                activity.reminderBean.setEndHour(finalHour)
                activity.reminderBean.setEndMin(minute)
            }
        }
        // The screen is refreshed only after the hour and minute fields have both been set.
        activity.refreshReminder()
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getPaddingRight(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * `viewId` is the id of the toolbar element that was tapped. In every kind, `barStatusIv`
     * closes the screen.
     */
    override fun onViewClick(viewId: Int) {
        when (kind) {
            2 -> {
                val act = target as TRingBloodPressureStatisticsActivity
                // A sync starts only while a device is connected; otherwise the user sees a
                // disconnected toast.
                if (viewId == R.id.option2) {
                    if (!DeviceConnectService.getInstance().isConnected()) {
                        act.showToast(R.string.str_device_disconnected)
                    } else {
                        u_2.a().deviceStatusChanged = false
                        RingSyncService.lazyInstance
                        // Reading `lazyInstance` before the sync starts forces the sync service to
                        // be created first.
                        DeviceSyncSession.startSync(true)
                    }
                } else if (viewId == R.id.barStatusIv) {
                    act.finish()
                }
            }
            8 -> {
                if (viewId == R.id.barStatusIv) {
                    (target as TRingHealthDetailActivity).finish()
                }
            }
            9 -> {
                val act = target as TRingHeartRateStatisticsActivity
                if (viewId == R.id.option1) {
                    val supportMenu = AppUtils.getAppConfig().supportMenu
                    // Heart-rate reminders open only when the app config supports them and
                    // `heartType` is not 1. In every other case, the option shares a capture of
                    // the data scroll view instead.
                    if ((supportMenu?.isSupportHrReminder ?: false) && act.heartType != 1) {
                        act.startActivity(Intent(act, HrReminderActivity::class.java))
                    } else {
                        act.showLoading()
                        val value = act.binding as HeartRateBinding?
                        if (value != null) {
                            // capture the scroll view and hand the result on
                            val scrollView = value.nsvData
                            // The two `ScrollShotTask` objects use modes 0 and 1: one serves as
                            // the mapping step on the scroll view, and the other receives the
                            // result once the observable is subscribed.
                            val onCaptured = ScrollShotTask(act, 0)
                            val onResult = ScrollShotTask(act, 1)
                            val source = Observable.create(ObservableMapEmitter(onCaptured, scrollView, 1))
                            val scheduled = f6_2.a(source)
                            val consumer = UnitFunctionAdapter(onResult, 2)
                            val observer = ConsumerAdapter(consumer, 3)
                            // The loading indicator shown above stays up until the result callback
                            // handles it. No handling of it appears in this branch.
                            SqlExecutor.subscribe(okio.internal.a_2(23), scheduled, observer)
                        }
                    }
                } else if (viewId != R.id.option2 && viewId == R.id.barStatusIv) {
                    act.finish()
                }
            }
            12 -> {
                if (viewId == R.id.barStatusIv) {
                    (target as TRingMuslinTargetActivity).finish()
                }
            }
            13 -> {
                // Kind 13: `option1` opens the cycle settings screen on top of the statistics
                // screen.
                val act = target as TRingPCycleStatisticsActivity
                if (viewId == R.id.barStatusIv) {
                    act.finish()
                } else if (viewId == R.id.option1) {
                    act.startActivity(Intent(act, TRingPCycleSettingsActivity::class.java))
                }
            }
            20 -> {
                val act = target as TRingStressStatisticsActivity
                // Kind 20 runs the same capture pipeline as kind 9, with
                // `StressScreenshotFunction` as its two steps.
                if (viewId == R.id.option1) {
                    act.showLoading()
                    val value = act.binding as StressStatisticsBinding2?
                    if (value != null) {
                        val scrollView = value.scrollView
                        val onCaptured = StressScreenshotFunction(act, 0)
                        val onResult = StressScreenshotFunction(act, 1)
                        val source = Observable.create(ObservableMapEmitter(onCaptured, scrollView, 1))
                        val scheduled = f6_2.a(source)
                        val consumer = UnitFunctionAdapter(onResult, 2)
                        val observer = ConsumerAdapter(consumer, 3)
                        SqlExecutor.subscribe(okio.internal.a_2(23), scheduled, observer)
                    }
                } else if (viewId != R.id.option2 && viewId == R.id.barStatusIv) {
                    act.finish()
                }
            }
            else -> {
                // Every other kind is treated as the theme screen, which only reacts to the back
                // element.
                if (viewId == R.id.barStatusIv) {
                    (target as TRingThemeTypeActivity).finish()
                }
            }
        }
    }

    override fun onYearSelected(year: String) {}

    /**
     * If the bootloader query fails, the upgrade goes on with defaults: no direct XIP, confirming
     * allowed, and no firmware loader.
     */
    override fun onError(e: McuMgrException) {
        val query = target as BootloaderQuery
        UpgradeTask.continueUpgrade(query.task as UpgradeTask, query.performer as ZoomStateMachine, false, true, false)
    }

    /**
     * Kinds 4 and 10 ignore the cancel, and every other kind only logs it.
     */
    override fun onCancel() {
        when (kind) {
            4 -> {}
            10 -> {}
            else -> {
                l6_2.c("OTAService", "======== cancel")
            }
        }
    }

    /**
     * `onTimeSet` reads `isStartTime`, so a dialog that closes without a pick still leaves it
     * cleared.
     */
    override fun onClose() {
        (target as TRingLongSitActivity).isStartTime = false
    }

    /**
     * All three translation callbacks post to the activity's handler, so each update runs on the
     * handler's thread rather than the callback's. The runnable's mode number (4, 5 or 6) tells
     * the chunk, finish and failure cases apart.
     */
    override fun onTranslateFailed(code: Int?, msg: String) {
        val act = target as TRingRecordDetailActivity
        act.handler.post(DetailLoadRunnable(act, 6))
    }

    override fun onTranslateFinish(fullText: String) {
        val act = target as TRingRecordDetailActivity
        act.handler.post(DetailTaskRunnable(act, fullText, 5))
    }

    override fun onTranslating(chunkText: String) {
        val act = target as TRingRecordDetailActivity
        act.handler.post(DetailTaskRunnable(act, chunkText, 4))
    }

    override fun onMonthSelected(month: String) {}

    /**
     * The confirm button's effect depends on `kind`: open location settings (4), forget the bound
     * device (10), or open a web page (any other kind).
     */
    override fun onConfirm() {
        when (kind) {
            4 -> {
                LocationHelper.openLocationSettings(target as TRingDeviceScanActivity)
            }
            10 -> {
                // Reconnecting stops before the disconnect, so the link is not re-established
                // while the bound device is being cleared.
                DeviceConnectService.getInstance().stopReconnect()
                DeviceConnectService.getInstance().disconnect()
                u_2.a().onDeviceForgotten()
                // The stored MAC is emptied, the ring type is reset to 0 and the bound-device
                // record is cleared. Each call is skipped if `getInstance` returns null.
                AppUtils.getInstance()?.setLastBoundDeviceMac("")
                AppUtils.getInstance()?.setRingDevice(0)
                AppUtils.getInstance()?.clearBoundDevice()
                val provider = target as HomeCardAdapter
                if (provider.context is Activity) {
                    val activity = provider.context as Activity
                }
                CameraCompatHelper.getInstance()
                CameraCompatHelper.clearAll()
            }
            else -> {
                l6_2.c("OTAService", "======== pair")
                val intent = Intent("android.intent.action.VIEW", Uri.parse("https://www.app-vendor.example/app/download.html"))
                // The page opens from whichever activity is current. If none is available, nothing
                // is started.
                val activity = u_2.a().currentOrTopActivity()
                activity?.startActivity(intent)
            }
        }
    }

    /**
     * The right-hand toolbar button either opens the QR scanner (kind 7) or saves the sleep-mode
     * screen time to the ring (any other kind).
     */
    override fun onRightClick() {
        when (kind) {
            7 -> {
                val act = target as TRingFamilyAddFriendActivity
                act.startActivity(Intent(act, ScanQrFamilyActivity::class.java))
            }
            else -> {
                val act = target as TRingSleepModeActivity
                val bean = act.brightScreenTimeBean
                val switchOpen = act.switchOpen
                // A missing switch counts as off.
                bean.isOpen = switchOpen?.isChecked ?: false
                val presenter = act.getPresenter() as SleepModePresenter
                val bean2 = act.brightScreenTimeBean
                // The presenter keeps this bean, so the reply from the ring can be matched against
                // the settings that were sent.
                presenter.screenTimeBean = bean2
                (presenter.view as XXBaseActivity<*, *>).showLoading()
                l6_2.b(l6_2.d, "CmdHelper", "getRingSleepModeWCmd ${bean2.timeSecond}")
                // Build 8-byte payload: [0x0A, 0xFF, 0xFF, open, startH, startM, endH, endM]
                val openVal = if (bean2.isOpen) 1 else 0
                // Each time field is masked to its low 8 bits, so a value above 255 wraps and is
                // never rejected.
                val params = byteArrayOf(
                    10,
                    -1,
                    -1,
                    openVal.toByte(),
                    (bean2.startHour and 0xFF).toByte(),
                    (bean2.startMin and 0xFF).toByte(),
                    (bean2.endHour and 0xFF).toByte(),
                    (bean2.endMin and 0xFF).toByte()
                )
                // The frame is sent as an update that asks for an acknowledgement, and the loading
                // state shown above waits for that reply.
                RingBleDataManager.send(
                    BleKey.BLE_KEY_BACK_LIGHT,
                    BleKeyFlag.UPDATE,
                    params,
                    SendDataType.SET_ACK
                )
            }
        }
    }

    /**
     * The back button works in both cases: kind 7 calls `onBackPressed` and then also calls
     * `finish` explicitly, while any other kind relies on `onBackPressed` alone.
     */
    override fun onBackClick() {
        when (kind) {
            7 -> {
                val act = target as TRingFamilyAddFriendActivity
                act.onBackPressed()
                act.finish()
            }
            else -> {
                (target as TRingSleepModeActivity).onBackPressed()
            }
        }
    }
}

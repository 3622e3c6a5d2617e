/*
 * Shows one family member's latest health readings and step progress, for a friend id taken from
 * the launching intent. initData reads the id, subscribes a FamilySportsCallback built with this
 * activity to a device-support request for that member, and sets up the date selector. updateUI
 * then turns a MemberFriendDataBean into a two-column grid of typed FamilySportItem tiles and
 * fills the step, calorie, distance and target views. Which tiles appear depends on the
 * deviceSupport field. Every view access goes through binding, so createViewBinding has to succeed
 * first. initView also has to set recyclerView before updateUI runs.
 */
package com.example.test.ui.testui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FamilySportsBinding
import app.presenter2.BoolChecks
import app.presenter2.FamilySportsCallback
import app.presenter2.LoadingPresenter
import app.sport.MultiCallbackHandler
import app.ring.ui.ActionDispatcher
import app.ui.contract.SportDataView2
import app.mvp.base.BasePresenter
import app.network.request.FirmwareRequest
import com.example.network.api.DeviceApi
import com.example.network.bean.DeviceSupportBean
import com.example.network.bean.FamilySportItem
import com.example.network.bean.MemberFriendDataBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.HalfCircle
import com.example.test.utils.UserSettingsStore
import com.example.test.utils.AppUtils
import com.example.test.utils.DeviceSyncHelper
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import family.FamilySportAdapter
import java.math.BigDecimal
import java.util.Locale

class TRingFamilySportsActivity : XXBaseActivity<LoadingPresenter, FamilySportsBinding>(), SportDataView2,
    View.OnClickListener {
    /**
     * Id of the member being shown. It is read from the "friendId" extra in initData (0 when the
     * extra is absent) and passed unchanged to the device-support request.
     */
    var friendId = 0
    var adapter: FamilySportAdapter? = null
    var recyclerView: RecyclerView? = null

    var memberData: MemberFriendDataBean? = null
    /**
     * Capabilities of the member's device. While this is null, updateUI lists only heart rate and
     * sleep. Once it is set, each type is listed only if its flag passes BoolChecks.isTrueValue,
     * and its mac is compared with each record's deviceId.
     */
    var deviceSupport: DeviceSupportBean? = null
    /**
     * Backing list for the grid. updateUI clears and refills this same instance on every call and
     * hands it to a new adapter, so items from an earlier call never pile up.
     */
    val sportItems = ArrayList<FamilySportItem>()

    override fun createPresenter(): BasePresenter {
        return LoadingPresenter(this)
    }

    fun getContext(): Context = throw NullPointerException()

    override fun getContentView(): View {
        return binding!!.getRoot()
    }

    // Binds the inflated layout, failing on the first required view that is missing
    override fun createViewBinding(): Any {
        val view = layoutInflater.inflate(R.layout.activity_family_sports, null, false)
        // id always holds the view currently being looked up, so the exception below names exactly
        // the first one that was not found.
        var id = R.id.family_sport_list
        // The list and step_content are only checked for presence and are not passed into the
        // binding, which is why initView fetches the list again with findViewById.
        if (te_2.a(id, view) as RecyclerView? != null) {
            id = R.id.step_content
            if (te_2.a(id, view) as RelativeLayout? != null) {
                id = R.id.step_progress
                val stepProgress = te_2.a(id, view) as HalfCircle?
                if (stepProgress != null) {
                    id = R.id.toolbar
                    val toolbar = te_2.a(id, view) as TRingToolBarView?
                    if (toolbar != null) {
                        id = R.id.tv_calorie
                        val tvCalorie = te_2.a(id, view) as TextView?
                        if (tvCalorie != null) {
                            id = R.id.tv_desc
                            val tvDesc = te_2.a(id, view) as TextView?
                            if (tvDesc != null) {
                                id = R.id.tv_distance
                                val tvDistance = te_2.a(id, view) as TextView?
                                if (tvDistance != null) {
                                    id = R.id.tv_target
                                    val tvTarget = te_2.a(id, view) as TextView?
                                    if (tvTarget != null) {
                                        id = R.id.view_date_select
                                        val viewDateSelect = te_2.a(id, view) as TRingDateSelectView?
                                        if (viewDateSelect != null) {
                                            return FamilySportsBinding(
                                                view as LinearLayout, stepProgress, toolbar, tvCalorie, tvDesc,
                                                tvDistance, tvTarget, viewDateSelect
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        friendId = intent.getIntExtra("friendId", 0)

        val presenter = getPresenter()
        // Asks for this member's device support. The subscriber is built with the presenter, this
        // activity, the CameraCompatHelper singleton and 0.
        val observable = FirmwareRequest.instance.api.getDeviceSupportByMemberId(friendId)
        // The cast on baseView relies on the presenter's view being this activity, which is the
        // view handed to LoadingPresenter in createPresenter.
        f6_2.c(observable)
            .subscribe(
                FamilySportsCallback(
                    presenter, presenter.baseView as TRingFamilySportsActivity, CameraCompatHelper.getInstance(), 0
                )
            )

        // The model and the ActionDispatcher listener (code 1) are set before notifyDateChanged,
        // so the listener is already attached when the first change is announced.
        binding?.viewDateSelect?.setDateModel(0)
        binding?.viewDateSelect?.setOnDateSelectedListener(ActionDispatcher(this, 1))
        binding?.viewDateSelect?.notifyDateChanged()
    }

    override fun initView() {
        // Fetched directly because FamilySportsBinding holds no reference to the list. updateUI
        // dereferences this field with !!, so it needs initView to have run before it.
        recyclerView = findViewById<View>(R.id.family_sport_list) as RecyclerView

        binding?.toolbar?.setOnViewChildListener(MultiCallbackHandler(this, 29))
    }

    override fun onClick(view: View) {

    }

    override fun onResume() {
        super.onResume()
        binding?.viewDateSelect?.refreshDate()
    }

    /**
     * Rebuilds the tiles and summary text from one member's data. Each listed type adds exactly
     * one FamilySportItem with its type code (heart 1, sleep 2, SpO2 3, blood sugar 4, HRV 5,
     * stress 6, blood pressure 7), in the fixed order 1, 2, 3, 7, 4, 5, 6. The value is null when
     * the record is missing, fails the device match or has no details, so the type still gets an
     * entry. For example, with deviceSupport null the list is just heart then sleep.
     */
    fun updateUI(memberDetail: MemberFriendDataBean) {
        val memberDeviceBean: DeviceSupportBean? = deviceSupport
        val temp = sportItems
        temp.clear()
        val mac = memberDeviceBean?.mac

        // Heart rate and sleep are also included when deviceSupport is null. Every later type
        // requires a non-null device with its flag set.
        if (memberDeviceBean == null || BoolChecks.isTrueValue(memberDeviceBean.isDataTypeHeart)) {
            val heartRate = memberDetail.heartRate

            // A record is used only if BoolChecks.isMatchingOrEmpty accepts its deviceId against
            // the device mac. With deviceSupport null, mac is null as well.
            if (heartRate != null && BoolChecks.isMatchingOrEmpty(heartRate.deviceId, mac)) {
                val detail = heartRate.details

                if (detail.isNotEmpty()) {
                    // Only the last entry of details is shown. SpO2, blood pressure, sugar, HRV
                    // and stress below follow the same last-entry rule.
                    val heartRateDetail = detail[detail.size - 1]
                    temp.add(FamilySportItem(heartRateDetail.value, 1))
                } else {
                    temp.add(FamilySportItem(null, 1))
                }
            } else {
                temp.add(FamilySportItem(null, 1))
            }
        }
        if (memberDeviceBean == null || BoolChecks.isTrueValue(memberDeviceBean.isDataTypeSleep)) {
            val sleep = memberDetail.sleep

            if (sleep != null && BoolChecks.isMatchingOrEmpty(sleep.deviceId, mac)) {
                // Sleep has no details list, so its totalTime goes into the item as it is.
                val totalSleepTime = sleep.totalTime
                temp.add(FamilySportItem(totalSleepTime, 2))
            } else {
                temp.add(FamilySportItem(null, 2))
            }
        }
        if (memberDeviceBean != null && BoolChecks.isTrueValue(memberDeviceBean.isDataTypeSPO2)) {
            val oxygen = memberDetail.oxygen

            if (oxygen != null && BoolChecks.isMatchingOrEmpty(oxygen.deviceId, mac)) {
                val detail = oxygen.details

                if (detail.isNotEmpty()) {
                    val oxygenDetail = detail[detail.size - 1]
                    temp.add(FamilySportItem(oxygenDetail.value, 3))
                } else {
                    temp.add(FamilySportItem(null, 3))
                }
            } else {
                temp.add(FamilySportItem(null, 3))
            }
        }


        if (memberDeviceBean != null && BoolChecks.isTrueValue(memberDeviceBean.isDataTypeBloodPressure)) {
            val bloodPressure = memberDetail.bloodPressure

            if (bloodPressure == null || !BoolChecks.isMatchingOrEmpty(bloodPressure.deviceId, mac)) {
                temp.add(FamilySportItem(null, 7))
            } else {
                val details = bloodPressure.details

                if (details.isEmpty()) {
                    temp.add(FamilySportItem(null, 7))
                } else {
                    val preData = details[details.size - 1]
                    val systolic = preData.sbp
                    val diastolic = preData.dbp
                    // The numeric value is the systolic reading and the label joins both numbers.
                    // For example, sbp 120 and dbp 80 give value 120 with the text "120/80".
                    temp.add(FamilySportItem(systolic, 7, "$systolic/$diastolic"))
                }
            }
        }


        if (memberDeviceBean != null && BoolChecks.isTrueValue(memberDeviceBean.isDataTypeBloodSugar)) {
            val sugar = memberDetail.sugar

            if (sugar == null || !BoolChecks.isMatchingOrEmpty(sugar.deviceId, mac)) {
                temp.add(FamilySportItem(null, 4))
            } else {
                val details = sugar.details

                if (details.isEmpty()) {
                    temp.add(FamilySportItem(null, 4))
                } else {
                    val preData = details[details.size - 1]
                    val value = preData.value
                    // The reading goes in twice: converted with toInt for the numeric field, and
                    // unchanged as the label.
                    temp.add(FamilySportItem(value.toInt(), 4, value))
                }
            }
        }

        if (memberDeviceBean != null && BoolChecks.isTrueValue(memberDeviceBean.isDataTypeHRV)) {
            val hrvData = memberDetail.hrv

            if (hrvData == null || !BoolChecks.isMatchingOrEmpty(hrvData.deviceId, mac)) {
                temp.add(FamilySportItem(null, 5))
            } else {
                val details = hrvData.details

                if (details.isEmpty()) {
                    temp.add(FamilySportItem(null, 5))
                } else {
                    val hrvDetail = details[details.size - 1]
                    val hrvValue = hrvDetail.value
                    temp.add(FamilySportItem(hrvValue, 5))
                }
            }
        }

        if (memberDeviceBean != null && BoolChecks.isTrueValue(memberDeviceBean.isDataTypeStress)) {
            val pressureData = memberDetail.pressure

            if (pressureData == null || !BoolChecks.isMatchingOrEmpty(pressureData.deviceId, mac)) {
                temp.add(FamilySportItem(null, 6))
            } else {
                val details = pressureData.details

                if (details.isEmpty()) {
                    temp.add(FamilySportItem(null, 6))
                } else {
                    val pressureDetail = details[details.size - 1]
                    val pressureValue = pressureDetail.value
                    temp.add(FamilySportItem(pressureValue, 6))
                }
            }
        }

        // A fresh adapter is attached on each call instead of updating the old one. It wraps the
        // shared sportItems list and receives this activity.
        val sportAdapter = FamilySportAdapter()
        sportAdapter.activity = this
        LayoutInflater.from(this)
        sportAdapter.items = sportItems
        adapter = sportAdapter
        recyclerView!!.layoutManager = GridLayoutManager(this, 2)
        recyclerView!!.adapter = adapter

        val tvDesc = binding?.tvDesc
        val stepProgress = binding?.stepProgress
        // Placeholders are set first. Without step data the screen keeps "--", zero progress, the
        // no-data text, 0KCAL and a zero distance.
        stepProgress?.setText("--")
        stepProgress?.setProgress(0f)
        tvDesc!!.setText(R.string.str_no_data)
        binding?.tvCalorie?.text = "0KCAL"
        var distanceUnit = getString(R.string.str_km)
        // Stays 0 (km) when there is no store or no logged-in user.
        var meterUnit = 0
        // The mile label is chosen only when the store exists and the logged-in user's meterUnit
        // is 1. Any other value keeps the km string.
        if (UserSettingsStore.getInstance() != null) {
            val user = UserSettingsStore.getInstance()!!.getLoggedUser()
            if (user != null) {
                meterUnit = user.meterUnit
            }
            if (meterUnit == 1) { // 0 - km，1 - mi
                distanceUnit = getString(R.string.str_mile)
            }
        }

        // Zero distance with two decimals followed by the unit, such as "0.00" plus the km string.
        binding?.tvDistance?.text = String.format(
            Locale.ENGLISH, "%.2f%s",
            (0f * 100).toInt() / 100.0f, distanceUnit
        )
        // The target text and the progress maximum are set only when sportTarget is present.
        // Otherwise tvTarget and the HalfCircle maximum keep whatever they held before.
        if (memberDetail.sportTarget != null) {
            binding?.tvTarget?.setText(memberDetail.sportTarget.toString() + getString(R.string.str_unit_step))
            stepProgress?.setMaxProgress(memberDetail.sportTarget.toFloat())
        }
        val sport = memberDetail.step
        if (sport != null) {
            // cal is divided by 1000 with BigDecimal and then truncated, not rounded, to one
            // decimal. For example, cal 12345 gives 12.345, then 123 after scaling, then
            // "12.3KCAL".
            val calorie = BigDecimal(sport.cal.toString())
                .divide(BigDecimal("1000")).toFloat()

            val sCalorie = String.format(
                Locale.US,
                "%.1f",
                (calorie * 10).toInt() / 10.0f
            )
            binding?.tvCalorie?.text = "${sCalorie}KCAL"

            // distance is likewise divided by 1000 and truncated to two decimals. For example,
            // 1234 gives 1.234, then 123, then 1.23, shown as "1.23" plus the unit.
            var distance = (BigDecimal(sport.distance.toString())
                .divide(BigDecimal("1000")).toFloat() * 100).toInt() / 100.0f

            if (meterUnit == 1) {
                distance = (AppUtils.kmToMiles(BigDecimal(sport.distance.toString()).toFloat()) * 100).toInt() / 100.0f
            }
            binding?.tvDistance?.text = String.format(
                Locale.ENGLISH, "%.2f%s",
                distance, distanceUnit
            )

            // The step count sets both the label and the progress value, measured against the
            // maximum taken from sportTarget above.
            stepProgress!!.setText(sport.step.toString())
            stepProgress.setProgress(sport.step.toFloat())

            val sportTarget = memberDetail.sportTarget
            // The target is split into fifths. With a target of 10000, fewer than 2000 steps get
            // level1, 2000 to 3999 level2, 4000 to 5999 level3, 6000 to 7999 level4, and 8000 or
            // more level5. With a target of 0 every threshold is 0, so any non-negative count gets
            // level5. Without a target, tvDesc keeps the no-data text.
            if (sportTarget != null) {
                if (sport.step < sportTarget / 5) {
                    tvDesc.text = getString(R.string.str_ring_step_level1)
                } else if (sport.step >= sportTarget / 5 && sport.step < sportTarget * 2 / 5) {
                    tvDesc.text = getString(R.string.str_ring_step_level2)
                } else if (sport.step >= sportTarget * 2 / 5 && sport.step < sportTarget * 3 / 5) {
                    tvDesc.text = getString(R.string.str_ring_step_level3)
                } else if (sport.step >= sportTarget * 3 / 5 && sport.step < sportTarget * 4 / 5) {
                    tvDesc.text = getString(R.string.str_ring_step_level4)
                } else if (sport.step >= sportTarget * 4 / 5) {
                    tvDesc.text = getString(R.string.str_ring_step_level5)
                }
            }
        }
    }
}

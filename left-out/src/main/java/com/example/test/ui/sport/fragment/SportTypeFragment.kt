/*
 * Shows a sport start screen for one sport kind, chosen by the "sport_type" fragment argument. It
 * builds the layout binding and labels the total-distance text, then either shows a type selector
 * (argument 0) or hides it. It asks the presenter for the total distance and, on the start tap,
 * checks and requests runtime permissions before opening the next activity. The presenter reports
 * back through showTotalDistance, and loadData reruns the distance query and unit label when
 * matching EventBus events arrive. The sportType field is shared state: initView and the selector
 * listener write it, while onClick, the permission dialog and loadData read it.
 */
package com.example.test.ui.sport.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.DialogCallback
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.baselibrary.preseneter.BasePresenter
import com.example.test.presenter.sport.SportTypePresenter
import app.dialog.TipsDialog
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.sport.activity.SportListeningActivity
import com.example.test.ui.sport.activity.SportSelectTypeActivity
import com.example.test.ui.view.SelectView
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import contract.SportTypeView
import app.binding2.SportCountDownBinding
import listener.OnChildSelectListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionCallback
import permission.PermissionRequest
import permission.PermissionResult
import permission.PermissionUtils

class SportTypeFragment : BaseFragment(), SportTypeView, View.OnClickListener {
    /**
     * Computed on first access and cached, so later changes to arguments are ignored. The fallback
     * 5 applies only when no arguments Bundle exists. A Bundle without the key makes getInt return
     * 0, which loadData treats as defaultType.
     */
    private val sportTypeLazy: Lazy<Int> = lazy {
        arguments?.getInt("sport_type") ?: 5
    }
    // selected sport type; 4 is indoor running
    private var sportType: Int = 4
    companion object {
        /**
         * Compared with the argument in loadData: when they match, the distance query uses the
         * selector-driven sportType field instead of the raw argument.
         */
        const val defaultType = 0
    }
    object SportTypeFactory {
        /**
         * Stores the type under the same "sport_type" key that sportTypeLazy reads, so both sides
         * must change together.
         */
        fun newInstance(type: Int): SportTypeFragment {
            val fragment = SportTypeFragment()
            val bundle = Bundle()
            bundle.putInt("sport_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): BasePresenter {
        // Every distance request casts presenter back to SportTypePresenter, so this return type
        // must stay in step with those casts.
        return SportTypePresenter(this)
    }

    override fun createLayoutView(): View? {
        // Returns null while binding is null; a binding of any other type would fail the cast.
        return (binding as SportCountDownBinding?)?.root
    }

    /**
     * "%.2f" rounds to two decimals, so 3.14159 shows as "3.14". The default locale picks the
     * decimal separator, so some locales show "3,14".
     */
    override fun showTotalDistance(totalDistance: Double) {
        (binding as SportCountDownBinding?)?.tvTotalDistance?.text =
            String.format("%.2f", totalDistance)
    }

    /**
     * Inflates without attaching, then checks each required child for null in a fixed order before
     * building the binding from all six.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        val view = inflater.inflate(R.layout.fragment_sport_type, container, false)
        // id of the first required child view that could not be found
        var missingId = R.id.bg
        // missingId is advanced just before each lookup, so when a result is null the exception
        // below names the first child that came back null.
        val bg = u_2.Q(R.id.bg, view)
        if (bg != null) {
            missingId = R.id.sv
            val sv = u_2.Q(R.id.sv, view) as SelectView?
            if (sv != null) {
                missingId = R.id.tvDistanceEntry
                val tvDistanceEntry = u_2.Q(R.id.tvDistanceEntry, view) as TextView?
                if (tvDistanceEntry != null) {
                    missingId = R.id.tv_distance_unit
                    val tvDistanceUnit = u_2.Q(R.id.tv_distance_unit, view) as TextView?
                    if (tvDistanceUnit != null) {
                        missingId = R.id.tv_start
                        val tvStart = u_2.Q(R.id.tv_start, view) as TextView?
                        if (tvStart != null) {
                            missingId = R.id.tvTotalDistance
                            val tvTotalDistance = u_2.Q(R.id.tvTotalDistance, view) as TextView?
                            if (tvTotalDistance != null) {
                                return SportCountDownBinding(
                                    view as ConstraintLayout,
                                    bg,
                                    sv,
                                    tvDistanceEntry,
                                    tvDistanceUnit,
                                    tvStart,
                                    tvTotalDistance
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child was null; a missing view is fatal at binding time
        // rather than surfacing later as a silent null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        Log.e("qob", "SportTypeFragment initView sportType ${getSportType()}")
        DateUtils.register(this)
        // The argument picks the label and selector visibility; an argument matching no branch,
        // such as the fallback 5, leaves the layout defaults and sportType at 4.
        when (getSportType()) {
            0 -> {
                (binding as SportCountDownBinding?)?.tvDistanceEntry?.text =
                    getString(R.string.str_run_total_distance)
                (binding as SportCountDownBinding?)?.sv?.visibility = View.VISIBLE
                (binding as SportCountDownBinding?)?.bg?.visibility = View.VISIBLE
                (binding as SportCountDownBinding?)?.sv?.selectedType?.let {
                    // Only in mode 0 is sportType taken from the selector, so the first distance
                    // query matches whatever the selector starts on.
                    sportType = it
                    (presenter as SportTypePresenter).getSportTotalDistance(sportType)
                    // The label follows the selected value here, but the bg alpha is set only by
                    // the selector listener below.
                    if (sportType == 4) {
                        (binding as SportCountDownBinding?)?.tvDistanceEntry?.text =
                            getString(R.string.str_run_indoor_total_distance)
                    } else {
                        (binding as SportCountDownBinding?)?.tvDistanceEntry?.text =
                            getString(R.string.str_run_outdoor_total_distance)
                    }
                }

            }
            2 -> {
                (binding as SportCountDownBinding?)?.tvDistanceEntry?.text =
                    getString(R.string.str_bike_total_distance)
                (binding as SportCountDownBinding?)?.sv?.visibility = View.GONE
                (binding as SportCountDownBinding?)?.bg?.visibility = View.GONE
                // In the fixed modes the argument is mapped to a different value for sportType: 2
                // stays 2, 14 becomes 3 and 7 becomes 1.
                sportType = 2
            }
            14 -> {
                (binding as SportCountDownBinding?)?.tvDistanceEntry?.text =
                    getString(R.string.str_cli_total_distance)
                (binding as SportCountDownBinding?)?.sv?.visibility = View.GONE
                (binding as SportCountDownBinding?)?.bg?.visibility = View.GONE
                sportType = 3
            }
            7 -> {
                (binding as SportCountDownBinding?)?.tvDistanceEntry?.text =
                    getString(R.string.str_walk_total_distance)
                (binding as SportCountDownBinding?)?.sv?.visibility = View.GONE
                (binding as SportCountDownBinding?)?.bg?.visibility = View.GONE
                sportType = 1
            }
        }

        (binding as SportCountDownBinding?)?.tvStart?.setOnClickListener(this)
        (binding as SportCountDownBinding?)?.sv?.setViewChildListener(object : OnChildSelectListener {
            // Runs on each selector change: it stores the new type, refetches the distance, then
            // switches the backdrop alpha and label between the 4 case and all others.
            override fun onChildSelect(type: Int) {
                sportType = type
                (presenter as SportTypePresenter).getSportTotalDistance(sportType)
                if (sportType == 4) {
                    (binding as SportCountDownBinding?)?.bg?.alpha = 0.15f
                    (binding as SportCountDownBinding?)?.tvDistanceEntry?.text =
                        getString(R.string.str_run_indoor_total_distance)
                } else {
                    (binding as SportCountDownBinding?)?.bg?.alpha = 0f
                    (binding as SportCountDownBinding?)?.tvDistanceEntry?.text =
                        getString(R.string.str_run_outdoor_total_distance)
                }
            }
        })
    }



    /**
     * Built on first use and reused, so the listener is attached once. It needs the fragment
     * attached, because activityContext casts the activity to Activity.
     */
    private val permissionDialogLazy: Lazy<TipsDialog> = lazy {
        val tipsDialog = TipsDialog(activityContext() as Activity)
        tipsDialog.setOnDialogListener(object :
            DialogCallback {
            override fun onConfirm() {
                // Uses the same split as onClick: a sportType other than 4 asks for location
                // permissions, and 4 asks for sensor permissions.
                if (sportType != 4) {
                    PermissionRequest(activityContext()).run {
                        addPermission("android.permission.ACCESS_COARSE_LOCATION")
                        addPermission("android.permission.ACCESS_FINE_LOCATION")
                        addPermission("android.permission.ACCESS_BACKGROUND_LOCATION")
                        request(object : PermissionCallback {
                            override fun onPermissionResult(result: PermissionResult) {
                                // Both outcomes open SportSelectTypeActivity; only the passed type
                                // differs, 3 when every location permission is granted and 2
                                // otherwise, regardless of sportType.
                                if(result.isAllGranted){
                                    val intent = Intent(activityContext(), SportSelectTypeActivity::class.java)
                                    intent.putExtra("sport_type", 3)
                                    startActivity(intent)
                                }else{
                                    val intent = Intent(activityContext(), SportSelectTypeActivity::class.java)
                                    intent.putExtra("sport_type", 2)
                                    startActivity(intent)
                                }
                            }
                        })
                    }
                } else {
                    // On API 30 and above, only the two sensor permissions are requested, and the
                    // activity opens only if both are granted.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        PermissionRequest(activityContext()).run {
                            addPermission("android.permission.ACTIVITY_RECOGNITION")
                            addPermission("android.permission.BODY_SENSORS")
                            request(object : PermissionCallback{
                                override fun onPermissionResult(result: PermissionResult) {
                                    // If either sensor permission is refused, a prompt is shown
                                    // and no activity starts.
                                    if(result.isNotGranted("android.permission.ACTIVITY_RECOGNITION")||result.isNotGranted(
                                            "android.permission.BODY_SENSORS")){
                                        showPromptDialog(getStringById(R.string.str_prompt_tips_message18))
                                    }else{
                                        val intent =
                                            Intent(activityContext(), SportListeningActivity::class.java)
                                        intent.putExtra("sport_type", sportType)
                                        startActivity(intent)
                                    }
                                }

                            })
                        }
                    }else {
                        // Below API 30, storage is requested alongside the sensor permissions, and
                        // SportListeningActivity opens whatever the result.
                        PermissionRequest(activityContext()).run {
                            addPermission("android.permission.ACTIVITY_RECOGNITION")
                            addPermission("android.permission.BODY_SENSORS")
                            addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                            request(object : PermissionCallback {
                                override fun onPermissionResult(result: PermissionResult) {
                                    val intent = Intent(activityContext(), SportListeningActivity::class.java)
                                    intent.putExtra("sport_type", sportType)
                                    startActivity(intent)
                                }
                            })
                        }
                    }
                }
            }

            // Cancelling only dismisses; nothing is requested or started.
            override fun onCancel() {

            }

        })

        tipsDialog
    }

    override fun activityContext(): Context {
        // Casts the host activity, so calls made while the fragment is detached fail here.
        return activity as Context
    }

    override fun initData() {

    }

    /**
     * A start tap runs one of two near-identical permission flows. A sportType other than 4 leads
     * to SportSelectTypeActivity, and 4 leads to SportListeningActivity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_start -> {
                if (sportType != 4) {
                    val context = activityContext()
                    val permissions = arrayListOf(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACTIVITY_RECOGNITION",
                        "android.permission.BODY_SENSORS"
                    )
                    // Background location is checked only for a sportType other than 4; the 4
                    // branch below checks the same list without it.
                    permissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
                    // If any listed permission is missing, the explanation dialog is shown and the
                    // tap ends. Confirming that dialog then starts its own request flow.
                    if (!PermissionUtils.have(permissions, context)) {
                        permissionDialogLazy.value.setTipsText(R.string.str_sport_permisson_tips)
                        permissionDialogLazy.value.show()
                        return
                    }else{
                        // Once every permission is held, a request is still made. On API 30 and
                        // above, the result gates the launch on both sensor permissions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            PermissionRequest(activityContext()).run {
                                addPermission("android.permission.ACTIVITY_RECOGNITION")
                                addPermission("android.permission.BODY_SENSORS")
                                request(object : PermissionCallback {
                                    override fun onPermissionResult(result: PermissionResult) {
                                            // A refusal shows a prompt, and only a full grant
                                            // opens the next screen with the current sportType.
                                            if(result.isNotGranted("android.permission.ACTIVITY_RECOGNITION")||result.isNotGranted("android.permission.BODY_SENSORS")){
                                                showPromptDialog(getStringById(R.string.str_prompt_tips_message18))
                                            }else{
                                                val intent = Intent(activityContext(), SportSelectTypeActivity::class.java)
                                                intent.putExtra("sport_type", sportType)
                                                startActivity(intent)
                                            }
                                        }
                                })
                            }
                        }else{
                            // Below API 30, read and write storage join the request, and the
                            // launch happens for any result.
                            PermissionRequest(activityContext()).run {
                                addPermission("android.permission.ACTIVITY_RECOGNITION")
                                addPermission("android.permission.BODY_SENSORS")
                                addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                                addPermission("android.permission.READ_EXTERNAL_STORAGE")
                                request(object : PermissionCallback {
                                    override fun onPermissionResult(result: PermissionResult) {
                                            val intent =
                                                Intent(activityContext(), SportSelectTypeActivity::class.java)
                                            intent.putExtra("sport_type", sportType)
                                            startActivity(intent)
                                        }
                                })
                            }
                        }
                    }
                } else {
                    val context = activityContext()
                    // For sportType 4 the check omits background location, so four held
                    // permissions are enough to skip the dialog.
                    if (!PermissionUtils.have(
                            arrayListOf(
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACTIVITY_RECOGNITION",
                                "android.permission.BODY_SENSORS"
                            ),
                            context
                        )
                    ) {
                        permissionDialogLazy.value.setTipsText(R.string.str_sport_permisson_tips)
                        permissionDialogLazy.value.show()
                        return
                    }else{
                        // Mirrors the branch above but targets SportListeningActivity, gated on
                        // both sensor permissions on API 30 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            PermissionRequest(activityContext()).run {
                                addPermission("android.permission.ACTIVITY_RECOGNITION")
                                addPermission("android.permission.BODY_SENSORS")
                                request(object : PermissionCallback {
                                    override fun onPermissionResult(result: PermissionResult) {
                                            if(result.isNotGranted("android.permission.ACTIVITY_RECOGNITION")||result.isNotGranted(
                                                    "android.permission.BODY_SENSORS")){
                                                showPromptDialog(getStringById(R.string.str_prompt_tips_message18))
                                            }else{
                                                val intent = Intent(activityContext(), SportListeningActivity::class.java)
                                                intent.putExtra("sport_type", sportType)
                                                startActivity(intent)
                                            }
                                        }

                                })
                            }
                        }else{
                            // Below API 30, the launch again ignores the permission result.
                            PermissionRequest(activityContext()).run {
                                addPermission("android.permission.ACTIVITY_RECOGNITION")
                                addPermission("android.permission.BODY_SENSORS")
                                addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                                addPermission("android.permission.READ_EXTERNAL_STORAGE")
                                request(object : PermissionCallback {
                                    override fun onPermissionResult(result: PermissionResult) {
                                            val intent =
                                                Intent(activityContext(), SportListeningActivity::class.java)
                                            intent.putExtra("sport_type", sportType)
                                            startActivity(intent)
                                        }
                                })
                            }
                        }
                    }
                }
                    }
        }
    }


    /**
     * Returns the original argument, not the mapped sportType field. For argument 14 this gives 14
     * while sportType holds 3.
     */
    fun getSportType(): Int {
        return sportTypeLazy.value
    }

    override fun onDestroy() {
        super.onDestroy()
        // register(this) in initView is undone here and again in onDestroyView, the earlier of the
        // two callbacks.
        DateUtils.unregister(this)
        Log.e("qob", "SportTypeFragment onDestroy sportType ${getSportType()}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DateUtils.unregister(this)
        Log.e("qob", "SportTypeFragment onDestroyView sportType ${getSportType()}")
    }

    /**
     * EventBus delivers this on the main thread, so loadData may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onSportEvent(syncEvent: EventBusBeans.SyncEvent) {
        // Only a syncType of 8 triggers a reload; every other sync event is ignored.
        if (syncEvent.syncType == 8) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUnitEvent(unitEvent: EventBusBeans.UnitEvent) {
        // Only a unitType of 0 reloads, refreshing both the distance and the km/mile label.
        if (unitEvent.unitType == 0) {
            loadData();
        }
    }

    override fun loadData() {
        Log.e("qob", "SportTypeFragment initData sportType ${getSportType()}")
        // With argument 0, the query uses the selector's current sportType. Otherwise the raw
        // argument is sent, e.g. 14 rather than the mapped 3.
        if (getSportType() == defaultType) {
            (presenter as SportTypePresenter).getSportTotalDistance(sportType)
        } else {
            (presenter as SportTypePresenter).getSportTotalDistance(getSportType())
        }
        // With no cached logged-in user, the unit label keeps its current text.
        val user = DataCacheUtils.getInstance()?.getLoggedUser()
        if (user != null) {
            // A meterUnit of 0 selects the km label, and any other value selects the mile label.
            val unitDistance =
                if (user.meterUnit == 0) R.string.str_km else R.string.str_mile
            (binding as SportCountDownBinding?)?.tvDistanceUnit?.setText(unitDistance)
        }
    }
}

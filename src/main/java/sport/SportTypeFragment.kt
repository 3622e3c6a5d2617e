/*
 * Shows a sport type's total distance with a start button and checks permissions before a workout
 * can start. initView registers on the event bus, sets the label and selectedType from the type
 * argument, and hooks up the start button and the select view. refreshUnit asks the
 * SportSettingView presenter for the total and sets a km or mile unit. It runs from loadData, from
 * sync events of type 8 and from unit events of type 0. onClick checks location, activity and
 * sensor permissions and, when all are held, sends a PermissionRequest whose callback carries a
 * tag from 0 to 3. createBinding must find all six child views or it throws.
 */
package sport

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.Manifest.permission.BODY_SENSORS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.SelectView
import com.example.test.utils.AppSingleton
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import app.binding2.SportCountDownBinding
import app.dialog.TipsDialog
import app.events.StateListener
import app.adapter3.MultiAdapter
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionUtils
import sporttype.SportPermissionCallback as AppVersionInfo
import app.sport2.SportSettingView
import permission.PermissionRequest

class SportTypeFragment : BaseFragment<SportSettingView, SportCountDownBinding>(), StateListener,View.OnClickListener {
    /**
     * Read once from the arguments under "type". requireArguments throws if the fragment has no
     * arguments, and a missing key reads as 0.
     */
    private val sportTypeArg: Int by lazy { requireArguments().getInt("type") }
    /**
     * Starts at 4, and any type other than 0, 2, 7 or 14 leaves it there. onClick treats 4 as the
     * case that does not require ACCESS_BACKGROUND_LOCATION.
     */
    var selectedType = 4
    private val tipDialog:TipsDialog by lazy { TipsDialog(getContext2()) }
    override fun createPresenter(): BasePresenter {
        return SportSettingView(this)
    }
    /**
     * Throws if the fragment is not attached, because a null activity cannot be cast to the
     * non-null Context.
     */
    override fun getContext2(): Context {
        return activity as Context
    }

    override fun initView() {
        // This registration is undone in both onDestroyView and onDestroy.
        AppUtils.registerEventBus(this)
        // Maps the sport type to selectedType: 0 takes it from the select view, 2, 7 and 14 keep
        // their value (the tracking screen, the record list and the saved row read it as is).
        when (getSportType()) {
            // The run label is set first and then replaced by the indoor label when the select
            // view reports 4, or by the outdoor label for any other value. The total is loaded for
            // that same value.
            0 -> {
                binding?.tvDistanceEntry?.text = getString(R.string.str_run_total_distance)
                binding?.sv?.visibility = View.VISIBLE
                binding?.bg?.visibility = View.VISIBLE
                binding?.let { viewBinding ->
                    selectedType=viewBinding.sv.selectedType
                    (getPresenter() as SportSettingView).loadTotalDistance(selectedType)
                    if (selectedType==4){
                        binding?.tvDistanceEntry?.text = getString(R.string.str_run_indoor_total_distance)
                    }else{
                        binding?.tvDistanceEntry?.text = getString(R.string.str_run_outdoor_total_distance)
                    }
                }
            }
            2 -> {
                binding?.tvDistanceEntry?.text = getString(R.string.str_bike_total_distance)
                // Types without a sub-choice hide both the select view and its background, so only
                // type 0 shows them.
                binding?.sv?.visibility = View.GONE
                binding?.bg?.visibility = View.GONE
                selectedType = 2
            }
            7 -> {
                binding?.tvDistanceEntry?.text = getString(R.string.str_walk_total_distance)
                binding?.sv?.visibility = View.GONE
                binding?.bg?.visibility = View.GONE
                selectedType = 7
            }
            14 -> {
                binding?.tvDistanceEntry?.text = getString(R.string.str_cli_total_distance)
                binding?.sv?.visibility = View.GONE
                binding?.bg?.visibility = View.GONE
                selectedType = 14
            }
        }
        // Clicks go to onClick, which reacts only to R.id.tv_start.
        binding?.tvStart?.setOnClickListener(this)
        binding?.sv?.setViewChildListener(MultiAdapter(this,19))
    }

    fun getSportType():Int{
        return sportTypeArg
    }
    override fun initData() {

    }

    /** Each page reloads its total when it starts: when opened, and back from a saved workout. */
    override fun loadData() {
        refreshUnit()
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    /**
     * Looks up bg, sv, tvDistanceEntry, tv_distance_unit, tv_start and tvTotalDistance in that
     * order. id always holds the last id looked up, so the NullPointerException names the first
     * view that was missing. The root must be a ConstraintLayout or the cast throws.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SportCountDownBinding {
        val view = inflater.inflate(R.layout.fragment_sport_type, container, false)
        var id = R.id.bg
        val bg: View? = te_2.a(id, view)
        if (bg != null) {
            id = R.id.sv
            val sv: SelectView? = te_2.a(id, view)
            if (sv != null) {
                id = R.id.tvDistanceEntry
                val tvDistanceEntry: TextView? = te_2.a(id, view)
                if (tvDistanceEntry != null) {
                    id = R.id.tv_distance_unit
                    val tvDistanceUnit: TextView? = te_2.a(id, view)
                    if (tvDistanceUnit != null) {
                        id = R.id.tv_start
                        val tvStart: TextView? = te_2.a(id, view)
                        if (tvStart != null) {
                            id = R.id.tvTotalDistance
                            val tvTotalDistance: TextView? = te_2.a(id, view)
                            if (tvTotalDistance != null) {
                                return SportCountDownBinding(view as ConstraintLayout, bg, sv, tvDistanceEntry, tvDistanceUnit, tvStart, tvTotalDistance)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_start->{
                // Example: for type 2, selectedType is 2, so this branch also requires
                // ACCESS_BACKGROUND_LOCATION to be granted. For type 0 with the select view on 4,
                // the else branch checks only the four base permissions.
                if (selectedType != 4) {
                    val permissions = arrayListOf(ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION,ACTIVITY_RECOGNITION,
                        BODY_SENSORS
                    )
                    permissions.add(ACCESS_BACKGROUND_LOCATION)
                    // When every listed permission is already granted, a request for activity
                    // recognition and body sensors is sent, plus both storage permissions below
                    // Android R (API 30). Otherwise no request is made and the tips dialog shows
                    // the sport permission text.
                    var isAllGrated = PermissionUtils.isGranted(getContext2(), permissions)
                    if (isAllGrated) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // The callback tag depends on branch and SDK level: 0 and 1 in this
                            // branch, 2 and 3 in the selectedType 4 branch. The even tag is used
                            // on R and above and the odd tag below R.
                            PermissionRequest(
                                getContext2()
                            ).apply {
                                permission(ACTIVITY_RECOGNITION)
                                permission(BODY_SENSORS)
                            }.request(AppVersionInfo(this, 0))
                        } else {
                            PermissionRequest(
                                getContext2()
                            ).apply {
                                permission(ACTIVITY_RECOGNITION)
                                permission(BODY_SENSORS)
                                permission(WRITE_EXTERNAL_STORAGE)
                                permission(READ_EXTERNAL_STORAGE)
                            }.request(AppVersionInfo(this, 1))
                        }
                    }else{
                        tipDialog.setTipsText(R.string.str_sport_permisson_tips)
                        tipDialog.show()
                    }

                } else {
                    var isAllGrated = PermissionUtils.isGranted(getContext2(),arrayListOf(ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION,ACTIVITY_RECOGNITION,
                        BODY_SENSORS
                    ))
                    if (isAllGrated) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            PermissionRequest(
                                getContext2()
                            ).apply {
                                permission(ACTIVITY_RECOGNITION)
                                permission(BODY_SENSORS)
                            }.request(AppVersionInfo(this, 2))
                        } else {
                            PermissionRequest(
                                getContext2()
                            ).apply {
                                permission(ACTIVITY_RECOGNITION)
                                permission(BODY_SENSORS)
                                permission(WRITE_EXTERNAL_STORAGE)
                                permission(READ_EXTERNAL_STORAGE)
                            }.request(AppVersionInfo(this, 3))
                        }
                    }else{
                        tipDialog.setTipsText(R.string.str_sport_permisson_tips)
                        tipDialog.show()
                    }

                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Runs on the main thread. Only sync events of type 8 refresh the total and unit; all other
     * sync types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSportEvent(syncEvent: EventBusBeans.SyncEvent) {
        if (syncEvent.syncType == 8) {
            refreshUnit()
        }
    }

    /**
     * Only unit events of type 0 trigger a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnitEvent(unitEvent: EventBusBeans.UnitEvent){
        if (unitEvent.unitType==0){
            refreshUnit()
        }
    }

    /**
     * Type 0 loads the total for selectedType, the select view's choice, while every other type
     * loads for the type itself, so type 7 loads for 7. The unit shows km when the logged-in
     * user's meterUnit is 0 and mile for any other value. The unit is left as it was when no user
     * is logged in.
     */
    fun refreshUnit(){
        if (getSportType()==0){
            (getPresenter() as SportSettingView).loadTotalDistance(selectedType)
        }else{
            (getPresenter() as SportSettingView).loadTotalDistance(getSportType())
        }
        val user = AppSingleton.getInstance().loggedUser
        if (user!=null){
            when(user.meterUnit){
                0 -> {
                    binding?.tvDistanceUnit?.setText(R.string.str_km)
                }
                else -> {
                    binding?.tvDistanceUnit?.setText(R.string.str_mile)
                }
            }

        }

    }
}

/*
 * Runs a home dashboard screen: a two-column RecyclerView of health and device cards, a toolbar
 * that shows the device connection state, and pull-to-refresh. loadData and the EventBus handlers
 * compute today's date and the logged-in user id, then ask HealthDataPresenter to load data
 * through refresh calls or subscribeData loader/dispatcher pairs. The HomeDataView show methods
 * store each incoming model in a field and replace the card of the same type in dataList,
 * notifying the adapter at that index. onDeviceSupportEvent rebuilds the card list from those
 * stored models and then drops the cards the device does not support. EventBus registration starts
 * in setupViews and ends in onDestroy.
 */
package app.device2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseMvpFragment
import app.ble3.BleGattManager
import app.binding2.FragmentMainBinding
import toast.ToastUtils
import app.config.AppConfig
import app.presenter2.ActionDispatcher
import app.presenter2.ChartDataLoader
import app.presenter2.HealthDataPresenter
import app.presenter2.HomeDataLoader
import app.presenter2.HomeModelDispatcher
import app.presenter2.VitalsModelLoader2
import app.sync.DeviceConnectService
import app.sync2.SleepDataFunction
import app.ui.contract.HomeDataView
import com.example.test.R
import com.example.test.service.TimeChangedReceiver
import com.example.test.ui.main.adapter.HomeDataAdapter
import com.example.test.ui.main.model.BaseDataModel
import com.example.test.ui.main.model.HomeBSModel
import com.example.test.ui.main.model.HomeBoModel
import com.example.test.ui.main.model.HomeBpModel
import com.example.test.ui.main.model.HomeBreatheModel
import com.example.test.ui.main.model.HomeBtModel
import com.example.test.ui.main.model.HomeHrModel
import com.example.test.ui.main.model.HomeHrvModel
import com.example.test.ui.main.model.HomeMuslinModel
import com.example.test.ui.main.model.HomeSleepModel
import com.example.test.ui.main.model.HomeSportModel
import com.example.test.ui.main.model.HomeStepModel
import com.example.test.ui.main.model.HomeSugarModel
import com.example.test.ui.main.model.HomeVaperBatteryModel
import com.example.test.ui.main.model.HomeViperPowerModel
import com.example.test.ui.main.model.PageViewModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import app.sync.SyncService
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import decoration.ItemOffsetDecoration

/**
 * Acts as the presenter's HomeDataView and as its own pull-to-refresh listener. The presenter and
 * binding come from BaseMvpFragment through createPresenter and inflateBinding.
 */
class HomeFragment : BaseMvpFragment<HealthDataPresenter, FragmentMainBinding>(),
    HomeDataView, SwipeRefreshLayout.OnRefreshListener {

    @JvmField
    var stepModel = HomeStepModel()
    @JvmField
    var sleepModel = HomeSleepModel()
    @JvmField
    var hrModel = HomeHrModel()
    private var bpModel = HomeBpModel()
    private var boModel = HomeBoModel()
    private var breatheModel = HomeBreatheModel()
    private var btModel = HomeBtModel()
    private var bsModel = HomeBSModel()
    private var sugarModel = HomeSugarModel()
    private var viperPowerModel = HomeViperPowerModel()
    private var vaperBatteryModel = HomeVaperBatteryModel()

    /**
     * Built on first access by HomeAdapterProvider with selector 0. The cast is unchecked, so only
     * the list type is verified, not its element type. Indexes here must match adapter positions,
     * because the show methods write dataList[position] using positions from
     * dataAdapter.getPositionByType.
     */
    @Suppress("UNCHECKED_CAST")
    val dataList: MutableList<BaseDataModel> by lazy {
        HomeAdapterProvider(this, 0).invoke() as MutableList<BaseDataModel>
    }
    /**
     * Built on first access by HomeAdapterProvider with selector 1. Every structural change to
     * dataList in this class is followed by a notifyItemChanged or notifyItemRemoved call on this
     * adapter at the same index.
     */
    private val dataAdapter: HomeDataAdapter by lazy {
        HomeAdapterProvider(this, 1).invoke() as HomeDataAdapter
    }

    /**
     * attachToParent is false because the fragment framework attaches the returned root view
     * itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentMainBinding {
        return FragmentMainBinding.inflate(inflater, parent, false)
    }

    /**
     * The presenter gets this fragment as its view.
     */
    override fun createPresenter(): HealthDataPresenter = HealthDataPresenter(this)

    /**
     * Wires up the list, toolbar and refresh listener. It reads the connection status once, and
     * after that onDeviceStatusEvent keeps the toolbar current. Registration comes first so that
     * events posted while setup runs reach the handlers.
     */
    override fun setupViews() {
        AppUtils.registerEventBus(this)

        binding?.homeDataList?.apply {
            // This first touch of dataList creates it lazily. The cache holds as many offscreen
            // card views as there are cards at this moment.
            setItemViewCacheSize(dataList.size)
            // Two spans per row. A card whose spanSize is 2 fills the row; two cards with spanSize
            // 1 sit side by side.
            layoutManager = GridLayoutManager(getViewContext(), 2).also { gridManager ->
                gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Reads dataList by adapter position at layout time, so the list and the
                    // adapter must agree on order.
                    override fun getSpanSize(position: Int): Int {
                        return dataList[position].spanSize
                    }
                }
            }
            adapter = dataAdapter
            addItemDecoration(
                ItemOffsetDecoration(
                    k6_2.a(getViewContext(), 10f),
                    0
                )
            )
            // A zero change duration makes the change animation instant, so notifyItemChanged from
            // the show methods swaps a card's contents without a cross-fade.
            itemAnimator?.changeDuration = 0L
        }

        binding?.toolbar?.setOnViewChildListener { id: Int ->
        }

        // Status 1 means connected and 2 means connecting; any other value shows disconnected.
        // Unlike onDeviceStatusEvent, status 3 falls into the disconnected branch here.
        when (DeviceConnectService.getInstance().getDeviceStatus()) {
            1 -> {
                binding?.toolbar?.apply {
                    setBarTitle(getString(R.string.str_connected))
                    setBarStatusDrawable(R.mipmap.ic_device_connected)
                    // The time-change registration happens only in the connected branch.
                    // getViewContext returns the hosting activity, which the cast treats as a
                    // FragmentActivity.
                    TimeChangedReceiver.registerTimeChanges(getViewContext() as FragmentActivity)
                }
            }

            2 -> {
                binding?.toolbar?.apply {
                    setBarTitle(getString(R.string.str_connecting))
                }
            }

            else -> {
                binding?.toolbar?.apply {
                    setBarTitle(getString(R.string.str_disconnected))
                    setBarStatusDrawable(R.mipmap.ic_device_disconnected)
                }
            }
        }

        AppUtils.getLanguageIndex()

        binding?.homeDataSwipe?.setOnRefreshListener(this)
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when the
     * fragment has no arguments at all.
     */
    override fun initViewModel() {
        ViewModelProvider(this)[PageViewModel::class.java].apply {
            setIndex(arguments?.getInt("section_number") ?: 1)
        }
    }

    /**
     * Issues the same per-user requests that onSyncEvent issues for sync types 0 to 7. Type 9,
     * VitalsModelLoader2 with 4 and dispatcher 9, is requested only by a sync event. The requests
     * that are not tied to a user run even when no date or user is available.
     */
    override fun loadData() {
        presenter.apply {

            var syncDate: String? = null
            val format: Format
            val ts = Calendar.getInstance().timeInMillis
            // The day key is eight digits, year then month then day. Locale.ENGLISH keeps the
            // digits ASCII whatever the device locale is.
            format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            var userInfo: String? = null
            // If formatting fails, syncDate stays null and every per-user request is skipped. Only
            // the chart request further down still runs.
            try {
                syncDate = format.format(ts)
            } catch (e: Exception) {
                l6_2.c("$ts date translate error ${e.message}")
            }
            if (syncDate != null) {
                // With no logged-in user, nothing dated is loaded.
                userInfo = UserSettingsStore.getInstance()?.getLoggedUser()?.userId
                if (userInfo != null) {
                    // A ring device without static activity data refreshes activity; every other
                    // case refreshes stress. onSyncEvent type 0 and onUnitEvent type 0 repeat this
                    // choice.
                    if (AppConfig.isRingDevice && !AppUtils.getAppConfig().hasActivityDataStatic()) {
                        refreshActivity(syncDate, userInfo)
                    } else {
                        refreshStress(syncDate, userInfo)
                    }

                    // Each pair is a loader and a HomeModelDispatcher, and the dispatcher gets the
                    // presenter and a selector number. This is the pair that onSyncEvent uses for
                    // type 4.
                    subscribeData(
                        syncDate,
                        SleepDataFunction(userInfo, 1, syncDate, presenter),
                        HomeModelDispatcher(presenter, 4)
                    )
                    subscribeData(
                        syncDate,
                        VitalsModelLoader2(userInfo, presenter, 5),
                        HomeModelDispatcher(presenter, 11)
                    )
                    refreshBloodOxygen(syncDate, userInfo)
                    refreshHrv(syncDate, userInfo)
                    subscribeData(
                        syncDate,
                        VitalsModelLoader2(userInfo, presenter, 2),
                        HomeModelDispatcher<BaseDataModel>(
                            presenter, 6
                        )
                    )
                    subscribeData(
                        syncDate,
                        HomeDataLoader(userInfo, syncDate, 0),
                        HomeModelDispatcher<BaseDataModel>(
                            presenter, 8
                        )
                    )
                    subscribeData(
                        syncDate,
                        VitalsModelLoader2(userInfo, presenter, 0),
                        HomeModelDispatcher<BaseDataModel>(
                            presenter, 5
                        )
                    )
                    // The empty date string marks these two requests as not scoped to a day.
                    // onVaperPowerLevelEvent reissues the ActionDispatcher(29) request.
                    subscribeData(
                        "",
                        ActionDispatcher(29),
                        HomeModelDispatcher<BaseDataModel>(
                            presenter, 2
                        )
                    )
                    subscribeData(
                        "",
                        ChartDataLoader(0),
                        HomeModelDispatcher<Any>(
                            presenter, 3
                        )
                    )
                }
            }

            // Runs whether or not a date or user was found. Here both arguments are
            // ChartDataLoader instances rather than a loader and a HomeModelDispatcher.
            subscribeData("",
                ChartDataLoader(1),
                ChartDataLoader(2))

            // The SyncService singleton is added as a BleGattManager listener on every loadData
            // call.
            val syncService = SyncService.instance
            BleGattManager.getInstance().addListener(syncService)
        }
    }

    /**
     * The cast throws when the fragment is not attached to an activity, so callers must run only
     * while it is attached.
     */
    override fun getViewContext(): Context {
        return activity as Context
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    /**
     * Card type numbers used by the show methods and onDeviceSupportEvent are: 0 step, 1 heart
     * rate, 2 blood pressure, 3 blood oxygen, 4 sleep, 5 body temperature, 6 the model shown by
     * showBloodSugar, 7 breathe, 9 sugar, 10 the Muslim-count card, 11 viper power and 12 vaper
     * battery. The model is stored before the lookup check, so a card that is hidden now (position
     * -1) still gets the value on the next rebuild.
     */
    override fun showSteps(homeStepModel: HomeStepModel) {
        val position = dataAdapter.getPositionByType(0)
        stepModel = homeStepModel
        if (position > -1) {
            dataList[position] = homeStepModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    override fun showSleep(homeSleepModel: HomeSleepModel) {
        val position = dataAdapter.getPositionByType(4)
        sleepModel = homeSleepModel
        if (position > -1) {
            dataList[position] = sleepModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    override fun showHeartRate(homeHrModel: HomeHrModel) {
        val position = dataAdapter.getPositionByType(1)
        hrModel = homeHrModel
        if (position > -1) {
            dataList[position] = homeHrModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    override fun showHrv(homeHrvModel: HomeHrvModel) {
    }


    override fun showBloodPressure(homeBpModel: HomeBpModel) {
        val position = dataAdapter.getPositionByType(2)
        bpModel = homeBpModel
        if (position > -1) {
            dataList[position] = homeBpModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    /**
     * The same replace-and-notify steps as the other show methods, with the incoming model and
     * position logged before the update and again when the card is found.
     */
    override fun showBloodOxygen(homeBoModel: HomeBoModel) {
        val position = dataAdapter.getPositionByType(3)
        l6_2.c("BO_DATA rev " + j6_2.c(homeBoModel) + " " + position)
        boModel = homeBoModel
        if (position > -1) {
            l6_2.c("BO_DATA notifyItemChanged " + j6_2.c(homeBoModel))
            dataList[position] = homeBoModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    override fun showBreathe(homeBpModel: HomeBreatheModel) {
        val position = dataAdapter.getPositionByType(7)
        breatheModel = homeBpModel
        if (position > -1) {
            dataList[position] = homeBpModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    override fun showBluetooth(homeBtModel: HomeBtModel) {
        val position = dataAdapter.getPositionByType(5)
        btModel = homeBtModel
        if (position > -1) {
            dataList[position] = homeBtModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    override fun showBloodSugar(homeBSModel: HomeBSModel) {
        val position = dataAdapter.getPositionByType(6)
        bsModel = homeBSModel
        if (position > -1) {
            dataList[position] = bsModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    override fun showSugar(homeSugarModel: HomeSugarModel) {
        val position = dataAdapter.getPositionByType(9)
        sugarModel = homeSugarModel
        if (position > -1) {
            dataList[position] = sugarModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    override fun showMuslin(homeMuslinModel: HomeMuslinModel) {
        TODO("Not yet implemented")
    }

    override fun showViperPower(model: HomeViperPowerModel) {
        val position = dataAdapter.getPositionByType(11)
        viperPowerModel = model
        if (position > -1) {
            dataList[position] = viperPowerModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Also reached from onPowerEvent with a model that carries only the current battery level.
     */
    override fun showVaperBattery(model: HomeVaperBatteryModel) {
        val position = dataAdapter.getPositionByType(12)
        vaperBatteryModel = model
        if (position > -1) {
            dataList[position] = vaperBatteryModel
            dataAdapter.notifyItemChanged(position)
        }
    }

    override fun showSport(homeSportModel: HomeSportModel) {
        TODO("Not yet implemented")
    }


    /**
     * Unregisters in onDestroy rather than when the view is destroyed, so handlers can run with no
     * view. They reach views only through binding?., so toolbar and list calls are skipped when
     * the binding is null.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread, so toolbar changes happen on the UI thread. Status 1 means
     * connected, 2 or 3 means connecting, and anything else means disconnected. The connecting
     * branch changes only the title and leaves the previous status drawable in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        when (deviceStatusEvent.getStatus()) {
            1 -> {
                binding?.toolbar?.apply {
                    setBarTitle(getString(R.string.str_connected))
                    setBarStatusDrawable(R.mipmap.ic_device_connected)
                    TimeChangedReceiver.registerTimeChanges(getViewContext() as FragmentActivity)
                }
            }

            2, 3 -> {
                binding?.toolbar?.apply {
                    setBarTitle(getString(R.string.str_connecting))
                }
            }

            else -> {
                binding?.toolbar?.apply {
                    setBarTitle(getString(R.string.str_disconnected))
                    setBarStatusDrawable(R.mipmap.ic_device_disconnected)
                }
            }
        }
    }

    /**
     * Resets dataList to twelve entries: the eleven stored models plus BaseDataModel(10087), which
     * none of the checks below remove. It then records the support menu and removes each
     * unsupported card. Each removal looks up the position again, because earlier removals shift
     * indexes. For example, removing the step card at 0 moves the sleep card from 1 to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceSupportEvent(deviceSupportEvent: EventBusBeans.DeviceSupportEvent) {
        dataList.clear()
        dataList.addAll(
            listOf(
                stepModel,
                sleepModel,
                hrModel,
                bpModel,
                boModel,
                breatheModel,
                btModel,
                bsModel,
                sugarModel,
                viperPowerModel,
                vaperBatteryModel,
                BaseDataModel(10087)
            )
        )
        // The lookups below go through dataAdapter, so the adapter gets the rebuilt list before
        // any removal.
        dataAdapter.setList(dataList)
        // The getSupportMenu calls below read back the value stored here.
        AppUtils.getAppConfig().setSupportMenu(deviceSupportEvent.supportMenuBean)

        // Drop the cards whose data the connected device does not support
        if (AppUtils.getAppConfig().getSupportMenu()?.isStep() == false) {
            val position = dataAdapter.getPositionByType(0)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }
        if (AppUtils.getAppConfig().getSupportMenu()?.isSleep() == false) {
            val position = dataAdapter.getPositionByType(4)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }

        if (AppUtils.getAppConfig().getSupportMenu()?.isHr() == false) {
            val position = dataAdapter.getPositionByType(1)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }

        // Blood pressure, blood oxygen, body temperature, pressure and blood sugar are decided by
        // AppConfig has methods rather than by the support menu.
        if (AppUtils.getAppConfig().hasBloodPress().not()) {
            val position = dataAdapter.getPositionByType(2)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }

        if (AppUtils.getAppConfig().hasBloodOxy().not()) {
            val position = dataAdapter.getPositionByType(3)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }

        // The != true form removes the card when the support menu is null as well as when it says
        // false. The Muslim-count, vaper power and vaper battery checks follow the same rule.
        if (AppUtils.getAppConfig().getSupportMenu()?.isBreathe() != true) {
            val position = dataAdapter.getPositionByType(7)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }

        if (AppUtils.getAppConfig().hasBodyTemp().not()) {
            val position = dataAdapter.getPositionByType(5)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }
        if (AppUtils.getAppConfig().hasPressure().not()) {
            val position = dataAdapter.getPositionByType(6)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }
        if (AppUtils.getAppConfig().hasBloodSugar().not()) {
            val position = dataAdapter.getPositionByType(9)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }

        if (AppUtils.getAppConfig().getSupportMenu()
                ?.isMuslimCountData() != true
        ) {
            val position = dataAdapter.getPositionByType(10)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }

        if (AppUtils.getAppConfig().getSupportMenu()
                ?.isVaperPowerData() != true
        ) {
            val position = dataAdapter.getPositionByType(11)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }

        if (AppUtils.getAppConfig().getSupportMenu()
                ?.isVaperBatteryData() != true
        ) {
            val position = dataAdapter.getPositionByType(12)
            if (position > -1) {
                dataList.removeAt(position)
                dataAdapter.notifyItemRemoved(position)
            }
        }

    }

    /**
     * A null power bean is ignored. Otherwise a fresh model carries only the current battery
     * level, and its other fields keep the defaults of a new HomeVaperBatteryModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerEvent(powerEvent: EventBusBeans.DevicePowerEvent) {
        val bean = powerEvent.powerBean
        bean?.let {
            val vaperBatteryModel = HomeVaperBatteryModel()
            vaperBatteryModel.currentBattery = it.power
            showVaperBattery(vaperBatteryModel)
        }
    }

    /**
     * The spinner is cleared on every path, right away rather than when the sync ends. A
     * disconnected device shows a toast, and a sync already in progress leaves things unchanged.
     */
    override fun onRefresh() {
        if (!DeviceConnectService.getInstance().isConnected()) {
            ToastUtils.showToast(R.string.str_device_disconnected)
            binding?.homeDataSwipe?.isRefreshing = false
            return
        }

        if (SyncService.instance.syncing) {
            binding?.homeDataSwipe?.isRefreshing = false
            return
        }
        SyncService.instance.startSync()
        binding?.homeDataSwipe?.isRefreshing = false
    }

    /**
     * The flag read through u_2.a() is cleared before the checks, so each change is handled once.
     * Both checks only stop the refresh spinner.
     */
    override fun onResume() {
        super.onResume()
        if (u_2.a().deviceStatusChanged) {
            u_2.a().deviceStatusChanged = false
            if (!DeviceConnectService.getInstance().isConnected()) {
                binding?.homeDataSwipe?.isRefreshing = false
                return
            }
            if (SyncService.instance.syncing) {
                binding?.homeDataSwipe?.isRefreshing = false
            }
        }
    }

    /**
     * Recomputes the day key and user id each time and returns quietly if either is missing. The
     * sync type reloads one kind of card, using the same request that loadData makes for it. Types
     * not listed, such as 8, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        var syncDate: String? = null
        var userInfo: String? = null
        val format: Format
        val ts = Calendar.getInstance().timeInMillis
        format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        try {
            syncDate = format.format(ts)
        } catch (e: Exception) {
            l6_2.c("$ts date translate error ${e.message}")
        }
        if (syncDate == null) {
            return
        }
        userInfo = UserSettingsStore.getInstance()?.getLoggedUser()?.userId
        if (userInfo == null) {
            return
        }


        when (syncEvent.getSyncType()) {
            0 -> {
                if (AppConfig.isRingDevice && !AppUtils.getAppConfig().hasActivityDataStatic()) {
                    presenter.refreshActivity(syncDate, userInfo)
                } else {
                    presenter.refreshStress(syncDate, userInfo)
                }
            }

            1 -> presenter.subscribeData(
                syncDate,
                VitalsModelLoader2(userInfo, presenter, 5),
                HomeModelDispatcher(
                    presenter, 11
                )
            )

            2 -> presenter.subscribeData(
                syncDate,
                VitalsModelLoader2(userInfo, presenter, 2),
                HomeModelDispatcher<BaseDataModel>(
                    presenter, 6
                )
            )

            3 -> presenter.refreshBloodOxygen(
                syncDate,
                userInfo
            )

            4 -> presenter.subscribeData(
                syncDate,
                SleepDataFunction(userInfo, 1, syncDate, presenter),
                HomeModelDispatcher(
                    presenter, 4
                )
            )

            5 -> presenter.refreshHrv(syncDate, userInfo)

            6 -> presenter.subscribeData(
                syncDate,
                VitalsModelLoader2(userInfo, presenter, 0),
                HomeModelDispatcher<BaseDataModel>(
                    presenter, 5
                )
            )

            7 -> presenter.subscribeData(
                syncDate,
                HomeDataLoader(
                    userInfo, syncDate, 0
                ),
                HomeModelDispatcher<BaseDataModel>(
                    presenter, 8
                )
            )

            9 -> presenter.subscribeData(
                syncDate,
                VitalsModelLoader2(userInfo, presenter, 4),
                HomeModelDispatcher<BaseDataModel>(
                    presenter, 9
                )
            )
        }
    }

    /**
     * Unit type 0 repeats the activity-or-stress choice made in loadData; any other unit type
     * reloads HRV.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnitEvent(unitEvent: EventBusBeans.UnitEvent) {
        var syncDate: String? = null
        var userInfo: String? = null
        val format: Format
        val ts = Calendar.getInstance().timeInMillis
        format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        try {
            syncDate = format.format(ts)
        } catch (e: Exception) {
            l6_2.c("$ts date translate error ${e.message}")
        }
        if (syncDate == null) {
            return
        }
        userInfo = UserSettingsStore.getInstance()?.getLoggedUser()?.userId
        if (userInfo == null) {
            return
        }


        if (unitEvent.getUnitType() == 0) {
            if (AppConfig.isRingDevice && !AppUtils.getAppConfig().hasActivityDataStatic()) {
                presenter.refreshActivity(syncDate, userInfo)
            } else {
                presenter.refreshStress(syncDate, userInfo)
            }
        } else {
            presenter.refreshHrv(syncDate, userInfo)
        }
    }

    /**
     * The event's contents are not read. Any vaper power level event reissues the
     * ActionDispatcher(29) request from loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVaperPowerLevelEvent(powerLevelEvent: EventBusBeans.VaperPowerLevelEvent) {
        presenter.subscribeData(
            "",
            ActionDispatcher(29),
            HomeModelDispatcher<BaseDataModel>(
                presenter, 2
            )
        )
    }
}

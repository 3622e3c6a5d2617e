/*
 * Shows the home screen as a two-column grid of data cards and keeps each card in step with the
 * presenter, the ring's sync state and EventBus events. The presenter is asked for today's data on
 * load, on resume, on visibility and on sync or unit events, and answers through the show methods,
 * which swap a fresh model into the card slot of matching type. Device support events rebuild the
 * whole card list from the models kept in fields, then drop cards the configuration does not
 * support. A pull to refresh starts a sync whose id is kept in pendingSyncId, so that only the
 * matching completion event shows a toast. EventBus registration is tied to setupViews and
 * onDestroyView.
 */
package app.ring.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.test.R
import com.example.test.service.TimeChangedReceiver
import com.example.test.ui.main.model.BaseDataModel
import com.example.test.ui.main.model.HomeAiReportModel
import com.example.test.ui.main.model.HomeBSModel
import com.example.test.ui.main.model.HomeBoModel
import com.example.test.ui.main.model.HomeBpModel
import com.example.test.ui.main.model.HomeBreatheModel
import com.example.test.ui.main.model.HomeBtModel
import com.example.test.ui.main.model.HomeEditCardModel
import com.example.test.ui.main.model.HomeFamilyModel
import com.example.test.ui.main.model.HomeHrModel
import com.example.test.ui.main.model.HomeHrvModel
import com.example.test.ui.main.model.HomeMuslinModel
import com.example.test.ui.main.model.HomeRecordModel
import com.example.test.ui.main.model.HomeSleepModel
import com.example.test.ui.main.model.HomeSportModel
import com.example.test.ui.main.model.HomeStepModel
import com.example.test.ui.main.model.HomeSugarModel
import com.example.test.ui.main.model.HomeVaperBatteryModel
import com.example.test.ui.main.model.HomeViperPowerModel
import com.example.test.ui.main.model.PageViewModel
import com.example.test.ui.main.model.PhysiologicalCycleModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.testui.TRingHomeDataAdapter
import com.example.test.ui.testui.TRingToolBarView
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import app.sync.RingSyncService
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.binding2.FragmentTRingMainBinding
import app.sync.DeviceConnectService
import app.sync.DeviceSyncSession
import app.sync.RingConfigurationEvent
import app.sync.RingSyncStateEvent
import app.sync.SyncCompletedEvent
import app.presenter2.HomeDataCallback
import app.presenter2.HomeDataLoader
import app.presenter2.RingDataPresenter
import app.presenter2.SyncMapperFunction
import app.presenter2.VitalsModelLoader
import app.device.presenter.ChartDataTask
import app.sync2.SleepDataFunction
import app.mvp.base.BasePresenter
import app.ui.contract.HomeDataView
import decoration.ItemOffsetDecoration
import listener.SelectListener
import androidx.lifecycle.ViewModelProvider
import base.BaseMvpFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseMvpFragment<RingDataPresenter, FragmentTRingMainBinding>(),
    HomeDataView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the latest step model even while its card is hidden, so a later rebuild in
     * onDeviceSupportEvent still shows the last data. The other model fields below work the same
     * way.
     */
    @JvmField
    var stepModel = HomeStepModel()
    @JvmField
    var sleepModel = HomeSleepModel()
    @JvmField
    var hrModel = HomeHrModel()
    private var boModel = HomeBoModel()
    private var hrvModel = HomeHrvModel()
    private var sportModel = HomeSportModel()
    private var sugarModel = HomeSugarModel()
    private val cycleModel = PhysiologicalCycleModel()
    private var bsModel = HomeBSModel()
    private var muslinModel = HomeMuslinModel()
    private var btModel = HomeBtModel()
    private var bpModel = HomeBpModel()
    private val familyModel = HomeFamilyModel()
    private val editCardModel = HomeEditCardModel()
    @JvmField
    val recordModel = HomeRecordModel()
    /**
     * Built on first access by HomeAdapterProvider. This same list is passed to adapter.setList,
     * and every removal below edits it at the index the adapter reports.
     */
    @Suppress("UNCHECKED_CAST")
    val items: MutableList<BaseDataModel> by lazy { HomeAdapterProvider(this, 0).invoke() as MutableList<BaseDataModel> }
    private val adapter by lazy { HomeAdapterProvider(this, 1).invoke() as TRingHomeDataAdapter }
    @JvmField
    val aiReportModel = HomeAiReportModel()
    /**
     * Id returned by DeviceSyncSession.startSync(true) for a sync the user started by pulling to
     * refresh. It is cleared on pause, on view destruction, when the page is hidden and when it
     * matches a completion, so a success toast is only shown for a sync that is still awaited.
     */
    var pendingSyncId: Int? = null

    /**
     * The model is stored before the slot check, so data for a card that is not in the list is
     * still kept for the next rebuild. Only the first slot of type 8 that the adapter reports is
     * replaced and redrawn.
     */
    override fun showSport(homeSportModel: HomeSportModel) {
        val index = adapter.findPositionByType(8)
        sportModel = homeSportModel
        if (index > -1) {
            items[index] = homeSportModel
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * 初始化 RecyclerView、工具栏和下拉刷新
     */
    override fun setupViews() {
        // Paired with the unregister call in onDestroyView. Without it, none of the @Subscribe
        // handlers below would receive events.
        AppUtils.registerEventBus(this)
        binding?.recyclerView?.apply {
            // Reading items here triggers its lazy creation, so the cache size equals the card
            // count known at setup.
            setItemViewCacheSize(items.size)
            layoutManager = GridLayoutManager(getViewContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Every position takes one of the two spans, so cards always sit two to a row.
                    override fun getSpanSize(position: Int) = 1
                }
            }
            adapter = this@HomeFragment.adapter
            val offsetDecoration = ItemOffsetDecoration(
                k6_2.a(getViewContext(), 10F), 0
            )
            addItemDecoration(offsetDecoration)

            // A change duration of zero makes notifyItemChanged redraw a card in place without the
            // default cross-fade.
            itemAnimator?.changeDuration = 0
        }
        binding?.toolbar?.setOnViewChildListener(object :
            SelectListener {
            override fun onViewClick(handler: Int) {
                // Runs for every toolbar child click before the click is dispatched, so any
                // toolbar action also reloads today's activity or temperature card.
                requestDailyData()
                // the menu icon opens the drawer, refresh syncs, share shares the cards
                ActionDispatcher(this@HomeFragment, 0).onViewClick(handler)
            }
        })

        val ds = DeviceConnectService.getInstance()
        val deviceStatus = ds.deviceStatus
        val language = AppUtils.getLanguageIndex()
        binding?.swipeRefresh?.setOnRefreshListener(this)
    }

    // 日期格式化为 yyyyMMdd，失败时记录日志并返回 null
    private fun Long.formatYMD(): String? {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language, giving an
        // eight-digit string of year, month and day with zero padding. Format.format accepts the
        // Long receiver because it is a Number.
        val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        return try {
            format.format(this)
        } catch (e: Exception) {
            l6_2.c("$this date translate error ${e.message}")
            // Each caller treats null as a reason to skip its request.
            null
        }
    }

    private fun requestDailyData() {
        // setUserVisibleHint may run before the view exists, and presenter results would then have
        // no cards to update.
        if (view == null) return
        val date = Calendar.getInstance().timeInMillis.formatYMD() ?: return
        val userId = UserSettingsStore.getInstance()?.getLoggedUser()?.userId ?: return
        // Exactly one of the two calls is made, depending on whether the config has static
        // activity data. The same choice is repeated in onSyncEvent, onUnitEvent and loadData.
        if (!AppUtils.getAppConfig().hasActivityDataStatic()) {
            presenter.refreshTemperature(date, userId)
        } else {
            presenter.refreshActivity(date, userId)
        }
    }

    private fun updateRefreshState() {
        // The swipe spinner is always stopped here. Ongoing sync is shown only by the toolbar
        // rotation, which runs while either the sync service or the sync session reports activity.
        binding?.swipeRefresh?.isRefreshing = false
        val isSyncing = RingSyncService.lazyInstance.syncActive || DeviceSyncSession.syncing
        if (isSyncing) {
            binding?.toolbar?.startRotation()
        } else {
            binding?.toolbar?.stopRotation()
        }
    }

    override fun getViewContext(): Context {
        // Throws when the fragment is not attached, because activity is then null.
        return activity as Context
    }

    override fun showBloodSugar(homeBSModel: HomeBSModel) {
        val index = adapter.findPositionByType(6)
        bsModel = homeBSModel
        if (index > -1) {
            items[index] = homeBSModel
            adapter.notifyItemChanged(index)
        }
    }

    override fun showVaperBattery(model: HomeVaperBatteryModel) {
    }

    override fun createPresenter(): BasePresenter {
        return RingDataPresenter(this)
    }

    override fun getRootView(): View? {
        return this.binding?.root
    }

    override fun showHeartRate(homeHrModel: HomeHrModel) {
        val index = adapter.findPositionByType(1)
        hrModel = homeHrModel
        if (index > -1) {
            items[index] = homeHrModel
            adapter.notifyItemChanged(index)
        }
    }

    override fun onRefresh() {
        // Each failing check stops the spinner before returning, because nothing else would clear
        // it on these paths.
        if (!DeviceConnectService.getInstance().isConnected()) {
            ToastUtils.show(R.string.str_device_disconnected)
            binding?.swipeRefresh?.isRefreshing = false
            return
        }
        val manager = RingSyncService.lazyInstance
        if (manager.syncActive) {
            binding?.swipeRefresh?.isRefreshing = false
            return
        }
        // pendingSyncId is only overwritten when startSync returns an id, so a null result leaves
        // any earlier id in place.
        DeviceSyncSession.startSync(true)?.let { pendingSyncId = it }
        binding?.swipeRefresh?.isRefreshing = false
    }

    override fun showSleep(homeSleepModel: HomeSleepModel) {
        val index = adapter.findPositionByType(4)
        sleepModel = homeSleepModel
        if (index > -1) {
            items[index] = homeSleepModel
            adapter.notifyItemChanged(index)
        }
    }

    override fun showViperPower(model: HomeViperPowerModel) {
    }

    override fun onDestroyView() {
        pendingSyncId = null
        AppUtils.unregisterEventBus(this)
        // The toolbar rotation is stopped before the binding is released by super.
        binding?.toolbar?.stopRotation()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        when (deviceStatusEvent.status) {
            // Only status 1 has an effect, registering for time changes with the host activity.
            // The receiver is registered only while a binding exists. Every other status is
            // ignored.
            1 -> {
                binding?.let {
                    TimeChangedReceiver.registerTimeChanges(getViewContext() as FragmentActivity)
                }
            }

            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceSupportEvent(deviceSupportEvent: EventBusBeans.DeviceSupportEvent) {
        // The list is cleared and rebuilt from the model fields, so data already delivered through
        // the show methods survives a configuration change.
        items.clear()
        val home = HomeEditCardModel(
            stepModel,
            hrModel,
            sleepModel,
            sportModel,
            hrvModel,
            boModel,
            bsModel,
            sugarModel,
            bpModel, cycleModel, muslinModel, btModel, recordModel
        )
        // When the girl-care flag is not true, isGirl is true only for a user whose sex value is
        // 2. When the flag is true, isGirl is forced to true.
        val isGirl = if (AppUtils.getAppConfig().supportMenu?.isFunc2GirlCareGernal != true) {
            UserSettingsStore.getInstance()?.getLoggedUser()?.sex == 2
        } else {
            true
        }
        val dealList = home.getDealList(isGirl)
        if (dealList != null) {
            val homeCardData = UserSettingsStore.getInstance()?.getHomeCardData()
            // The body-temperature model is appended only when stored card data exists and has no
            // entry with typeId 12. With no stored card data at all, nothing is added.
            if (AppUtils.getAppConfig().hasBodyTemp() && homeCardData != null && homeCardData.none { it.typeId == 12 }) {
                dealList.add(btModel)
            }

            //支持录制功能 默认首页添加录制功能选项
            val isSupport = AppUtils.getAppConfig().supportMenu?.isSupportRecording ?: true
            // isSupport defaults to true when no support menu exists. The record card is put first
            // only when stored card data exists and lacks typeId 13. Otherwise an existing type-18
            // card is moved to the front. For example, types [0, 1, 18, 4] become [18, 0, 1, 4].
            val isCards = !homeCardData.isNullOrEmpty() && homeCardData.find { it.typeId == 13 } != null
            if (isSupport && homeCardData != null && !isCards) {
                dealList.add(0, recordModel)
            } else {
                // 将录制卡片（类型 18）移到第一位
                val recordingIndex = dealList.indexOfFirst { it.type == 18 }
                if (recordingIndex > 0) { // 只有当它存在且不在第一位时才移动
                    val recordingItem = dealList.removeAt(recordingIndex)
                    dealList.add(0, recordingItem)
                }
            }

            // The family, edit and 10087 entries always come last, and the AI report always comes
            // first, ahead of the deal list.
            dealList.add(familyModel)
            dealList.add(editCardModel)
            dealList.add(BaseDataModel(10087))

            items.add(aiReportModel)
            items.addAll(dealList)
        } else {
            // When getDealList returns null, a fixed default order is used instead, with the
            // record card right after the AI report.
            items.add(aiReportModel)
            items.add(recordModel)
            items.addAll(
                listOf(
                    stepModel,
                    hrModel,
                    sleepModel,
                    sportModel,
                    hrvModel,
                    boModel,
                    bsModel, sugarModel, bpModel, btModel, cycleModel, muslinModel,
                    familyModel,
                    editCardModel, BaseDataModel(10087)
                )
            )
        }
        adapter.setList(items)

        // The new support menu is stored only after the list is built, so the checks below see it,
        // while the list construction above read the menu held before this event.
        AppUtils.getAppConfig().supportMenu = deviceSupportEvent.supportMenuBean

        // 根据配置确定是否显示界面
        // 检查并隐藏不支持的步数项（类型 0）
        if (AppUtils.getAppConfig().supportMenu?.isStep == false) {
            // Each hidden-card block below removes one card, at the first index the adapter
            // reports for that type. It notifies the removal at that same index, so the list and
            // the adapter stay aligned as indexes shift.
            val index = adapter.findPositionByType(0)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        // 检查并隐藏不支持的睡眠项（类型 4）
        if (AppUtils.getAppConfig().supportMenu?.isSleep == false) {
            val index = adapter.findPositionByType(4)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        // 检查并隐藏不支持的心率项（类型 1）
        if (AppUtils.getAppConfig().supportMenu?.isHr == false) {
            val index = adapter.findPositionByType(1)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        // 检查并隐藏不支持的血氧项（类型 3）
        if (!AppUtils.getAppConfig().hasBloodOxy()) {
            val index = adapter.findPositionByType(3)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        // 检查并隐藏不支持的血压项（类型 2）
        if (!AppUtils.getAppConfig().hasBloodPress()) {
            val index = adapter.findPositionByType(2)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        // 检查并隐藏不支持的 HRV 项（类型 13）
        if (AppUtils.getAppConfig().supportMenu?.isHrv == false) {
            val index = adapter.findPositionByType(13)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        // 检查并隐藏不支持的类型 6 项
        if (!AppUtils.getAppConfig().hasPressure()) {
            val index = adapter.findPositionByType(6)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        // 检查并隐藏不支持的血糖项（类型 9）
        if (!AppUtils.getAppConfig().hasBloodSugar()) {
            val index = adapter.findPositionByType(9)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        // 检查并隐藏不支持的 itemType: 10 项（MUSLIM_COUNT）
        if (AppUtils.getAppConfig().supportMenu?.isMuslimCountData != true) {
            val index = adapter.findPositionByType(10)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        } else {
            // Even when counting is supported, the card is also removed if the remember switch is
            // enabled and the stored remember value is 0. A null stored value keeps the card.
            val remember = UserSettingsStore.getInstance()?.getRingRemember()
            if (AppUtils.getAppConfig().supportMenu?.isRememberSwitch == true && remember != null && remember == 0) {
                val index = adapter.findPositionByType(10)
                if (index > -1) {
                    items.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
            }
        }

        if (!AppUtils.getAppConfig().hasBodyTemp()) {
            val index = adapter.findPositionByType(5)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        //不支持Ai报告时移除AI报告功能选项
        if (AppUtils.getAppConfig().supportMenu?.isSupportAI != true) {
            val index = adapter.findPositionByType(17)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }
        //不支持录制功能时移除录制功能选项
        if (AppUtils.getAppConfig().supportMenu?.isSupportRecording == false) {
            val index = adapter.findPositionByType(18)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }

        if (AppUtils.getAppConfig().supportMenu?.isDefaultNoViewWorkout == true) {
            val index = adapter.findPositionByType(8)
            if (index > -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }
        //支持女性保健功能模块
        if (AppUtils.getAppConfig().supportMenu?.isFunc2GirlCareGernal != true) {
            // This mirrors isGirl above: without the girl-care flag, a user whose sex value is 1
            // loses the type-15 card.
            if (UserSettingsStore.getInstance()?.getLoggedUser()?.sex == 1) {
                val index = adapter.findPositionByType(15)
                if (index > -1) {
                    items.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
            }
        }
    }

    override fun onPause() {
        // Clearing the id here means a sync that completes while the fragment is paused produces
        // no toast.
        pendingSyncId = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requestDailyData()
        // The flag is read and then reset, so only the first resume after a device status change
        // sees it.
        val needRefresh = u_2.a().deviceStatusChanged
        u_2.a().deviceStatusChanged = false
        // Reads the last sync time stored under a key built from the user id and the bound
        // device's MAC. With no store, no user or no device, the value is null.
        val lastSync = UserSettingsStore.getInstance()?.let { dataCenter ->
            val user = dataCenter.getLoggedUser() ?: return@let null
            val devices = dataCenter.getBoundDevice() ?: return@let null
            dataCenter.readValue(Long::class.java, "ble_sync_${user.userId}_${devices.macAddress}") as Long?
        }
        val shouldStartSync = lastSync?.let {
            val current = System.currentTimeMillis()
            // A sync is due when the stored time lies in the future or more than 120,000 ms in the
            // past. For example, a stored time of 1,000,000 and a current time of 1,090,000 differ
            // by 90,000, giving false, while a current time of 1,200,001 gives true. A missing
            // time also counts as due.
            current < it || (current - it) > 2 * 60 * 1000
        } ?: true
        // The device-status flag alone is not enough. It also needs the two-minute window to have
        // passed. A cancelled session restarts regardless.
        if (DeviceSyncSession.cancelled || (needRefresh && shouldStartSync)) {
            DeviceSyncSession.startSync(false)
        }
        if (needRefresh || DeviceSyncSession.cancelled) {
            // Rebinds every card after a device change or a cancelled session, then syncs the
            // spinner and rotation with the current sync state.
            adapter.notifyDataSetChanged()
        }
        updateRefreshState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRingConfiguration(event: RingConfigurationEvent) {
        // Rebuilds the cards from the stored support menu. It does nothing when no menu is stored.
        val support = UserSettingsStore.getInstance()?.getSupportMenu() ?: return
        onDeviceSupportEvent(EventBusBeans.DeviceSupportEvent(support))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRingSyncState(event: RingSyncStateEvent) {
        updateRefreshState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncCompleted(event: SyncCompletedEvent) {
        // Completions are ignored when no refresh-started sync is awaited or when the ids differ.
        // A match clears the id, so a repeated event produces at most one toast.
        val expected = pendingSyncId ?: return
        if (expected != event.requestId) return
        pendingSyncId = null
        // The toast needs the fragment to be resumed, visible and marked visible to the user.
        // Otherwise the match is consumed silently.
        if (isResumed && isVisible && userVisibleHint) {
            ToastUtils.show(R.string.str_sync_success)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        val date = Calendar.getInstance().timeInMillis.formatYMD() ?: return
        val userId = UserSettingsStore.getInstance()?.getLoggedUser()?.userId ?: return
        // Each sync type reloads one card's data through the presenter. Types with no branch, such
        // as 11 and 12, are ignored.
        when (syncEvent.syncType) {
            0 -> {
                if (!AppUtils.getAppConfig().hasActivityDataStatic()) {
                    presenter.refreshTemperature(date, userId)
                } else {
                    presenter.refreshActivity(date, userId)
                }
            }

            1 -> {
                // The second HomeDataCallback argument differs per branch, here 4. It is the same
                // pairing loadData uses for this loader.
                presenter.subscribeData(date, (VitalsModelLoader(
                    userId,
                    presenter,
                    3
                ) as (Any?) -> Any?), HomeDataCallback(presenter, 4))
            }

            2 -> {
                presenter.subscribeData(date, (VitalsModelLoader(
                    userId,
                    presenter,
                    2
                ) as (Any?) -> Any?), HomeDataCallback(presenter, 3))
            }

            3 -> {
                presenter.refreshBloodOxygen(date, userId)
            }

            4 -> {
                presenter.subscribeData(date, SleepDataFunction(
                    userId,
                    2,
                    date,
                    presenter
                ), HomeDataCallback(presenter, 10))
            }

            // Unlike loadData, this path does not check hasBodyTemp.
            5 -> {
                presenter.subscribeData(date, ChartDataTask(
                    userId,
                    13
                ), HomeDataCallback(presenter, 9))
            }

            6 -> {
                presenter.subscribeData(date, ChartDataTask(
                    userId,
                    12
                ), HomeDataCallback(presenter, 7))
            }

            7 -> {
                presenter.subscribeData(date, HomeDataLoader(
                    userId,
                    date,
                    4
                ), HomeDataCallback(presenter, 5))
            }

            8 -> {
                presenter.refreshStress(date, userId)
            }

            9 -> {
                presenter.refreshSugar(date, userId)
            }

            10 -> {
                presenter.subscribeData(date, HomeDataLoader(
                    userId,
                    date,
                    3
                ), HomeDataCallback(presenter, 1))
            }

            13 -> {
                presenter.refreshHrv(date, userId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnitEvent(unitEvent: EventBusBeans.UnitEvent) {
        if (unitEvent.unitType == 99) {
            // Unit type 99 only reruns the date-free SyncMapperFunction subscription and skips the
            // date and user checks. This is the same call loadData makes last.
            presenter.subscribeData("", SyncMapperFunction(3), SyncMapperFunction(4))
            return
        }
        val date = Calendar.getInstance().timeInMillis.formatYMD() ?: return
        val userId = UserSettingsStore.getInstance()?.getLoggedUser()?.userId ?: return
        if (unitEvent.unitType == 0) {
            if (!AppUtils.getAppConfig().hasActivityDataStatic()) {
                presenter.refreshTemperature(date, userId)
            } else {
                presenter.refreshActivity(date, userId)
            }
        }
        // Runs for every unit type other than 99. Type 0 also refreshes activity or temperature
        // first.
        presenter.refreshStress(date, userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWomenHealthEventSetting(womenHealthRemindSettingEvent: EventBusBeans.WomenHealthRemindSettingEvent) {
        // Puts the same cycleModel instance back into its slot and notifies, so the card rebinds
        // with any changed reminder settings.
        val index = adapter.findPositionByType(15)
        if (index > -1) {
            items[index] = cycleModel
            adapter.notifyItemChanged(index)
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, viewgroup: ViewGroup?): Any {
        val view = layoutInflater.inflate(R.layout.fragment_tring_main, viewgroup, false)
        val rootLayout = view as LinearLayout
        // missingId always holds the id looked up most recently, so a failure names the first view
        // not found. The four lookups run in order and stop at the first miss.
        var missingId = R.id.homeDataList
        val recyclerView = te_2.a(missingId, view) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.homeDataSwipe
            val swipeRefresh = te_2.a(missingId, view) as SwipeRefreshLayout?
            if (swipeRefresh != null) {
                missingId = R.id.img
                if ((te_2.a(missingId, view) as ImageView?) != null) {
                    missingId = R.id.toolbar
                    val toolbar = te_2.a(missingId, view) as TRingToolBarView?
                    if (toolbar != null) {
                        // The root LinearLayout is passed twice. The ImageView found above is only
                        // checked for presence and is not kept.
                        return FragmentTRingMainBinding(rootLayout, rootLayout, recyclerView, swipeRefresh, toolbar)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun showSugar(homeSugarModel: HomeSugarModel) {
        val index = adapter.findPositionByType(9)
        sugarModel = homeSugarModel
        if (index > -1) {
            items[index] = homeSugarModel
            adapter.notifyItemChanged(index)
        }
    }

    override fun showMuslin(homeMuslinModel: HomeMuslinModel) {
        val index = adapter.findPositionByType(10)
        muslinModel = homeMuslinModel
        if (index > -1) {
            items[index] = homeMuslinModel
            adapter.notifyItemChanged(index)
        }
    }

    override fun initViewModel() {
            ViewModelProvider(this).get(PageViewModel::class.java).apply {
                // getInt returns 0 when the key is absent from a present Bundle. The default of 1
                // applies only when there are no arguments at all.
                val index = arguments?.getInt("section_number") ?: 1
                setIndex(index)
            }
    }

    override fun showBluetooth(homeBtModel: HomeBtModel) {
        val index = adapter.findPositionByType(5)
        btModel = homeBtModel
        if (index > -1) {
            items[index] = homeBtModel
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Turning visible reloads today's activity data. Turning hidden drops any awaited sync id, so
     * no success toast appears off screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            requestDailyData()
        } else {
            pendingSyncId = null
        }
    }

    override fun showBloodPressure(homeBpModel: HomeBpModel) {
        val index = adapter.findPositionByType(2)
        bpModel = homeBpModel
        if (index > -1) {
            items[index] = homeBpModel
            adapter.notifyItemChanged(index)
        }
    }

    override fun showSteps(homeStepModel: HomeStepModel) {
        val index = adapter.findPositionByType(0)
        stepModel = homeStepModel
        if (index > -1) {
            items[index] = homeStepModel
            adapter.notifyItemChanged(index)
        }
    }

    override fun showBloodOxygen(homeBoModel: HomeBoModel) {
        val index = adapter.findPositionByType(3)
        boModel = homeBoModel
        if (index > -1) {
            items[index] = homeBoModel
            adapter.notifyItemChanged(index)
        }
    }

    override fun loadData() {
        // 确保连接管理器已注册 EventBus
        val manager = RingSyncService.lazyInstance
        // Registration is checked first because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(manager)) {
            AppUtils.registerEventBus(manager)
        }
        val mPresenter = presenter as RingDataPresenter
        val date = Calendar.getInstance().timeInMillis.formatYMD()
        // The user is looked up only when the date formatted. Both must be present for any of the
        // per-date requests below to be sent.
        val userId = if (date != null) UserSettingsStore.getInstance()?.getLoggedUser()?.userId else null
        if (date != null && userId != null) {
            if (!AppUtils.getAppConfig().hasActivityDataStatic()) {
                mPresenter.refreshTemperature(date, userId)
            } else {
                mPresenter.refreshActivity(date, userId)
            }
            mPresenter.subscribeData(date, SleepDataFunction(
                userId,
                2,
                date,
                mPresenter
            ), HomeDataCallback(mPresenter, 10))
            mPresenter.subscribeData(date, (VitalsModelLoader(
                userId,
                mPresenter,
                3
            ) as (Any?) -> Any?), HomeDataCallback(mPresenter, 4))
            mPresenter.refreshBloodOxygen(date, userId)
            mPresenter.refreshHrv(date, userId)
            mPresenter.refreshStress(date, userId)
            mPresenter.subscribeData(date, ChartDataTask(
                userId,
                12
            ), HomeDataCallback(mPresenter, 7))
            mPresenter.refreshSugar(date, userId)
            mPresenter.subscribeData(date, HomeDataLoader(
                userId,
                date,
                3
            ), HomeDataCallback(mPresenter, 1))

            // The temperature chart request is sent only when the config reports body temperature
            // support.
            if (AppUtils.getAppConfig().hasBodyTemp()) {
                mPresenter.subscribeData(date, ChartDataTask(
                    userId,
                    13
                ), HomeDataCallback(mPresenter, 9))
            }
        }
        // Runs even when the date or user is missing, since it passes an empty date.
        mPresenter.subscribeData("", SyncMapperFunction(3), SyncMapperFunction(4))
    }

    override fun showBreathe(homeBreatheModel: HomeBreatheModel) {

    }

    /**
     * Like the other show methods, this updates the type-13 slot and keeps hrvModel for rebuilds.
     */
    override fun showHrv(homeHrvModel: HomeHrvModel) {
        val index = adapter.findPositionByType(13)
        hrvModel = homeHrvModel
        if (index > -1) {
            items[index] = homeHrvModel
            adapter.notifyItemChanged(index)
        }
    }

}

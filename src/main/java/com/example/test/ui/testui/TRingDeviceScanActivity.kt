/*
 * Runs a device-scan screen that lists devices reported by BleScanPresenter, sorted by signal
 * strength, with a radar animation and a side drawer showing the logged-in user's profile.
 * initView wires the click listeners, the list adapter and the drawer, and initData registers the
 * presenter, may fetch user info, then loads remote data. Search, refresh and QR taps must pass
 * checkScanPrerequisites and a permission check: when permissions are missing, pendingAction
 * records the tapped action and a permission dialog opens, otherwise the scan or QR screen starts.
 * Scan results arrive through updateDevice, and device status events, received only between
 * onStart and onStop, drive the loading indicator and navigation onward.
 */
package com.example.test.ui.testui

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.database.table.User
import com.example.network.api.UserApi
import com.example.test.MainActivity
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScanQrMlActivity
import com.example.test.ui.device.adapter.DeviceScanAdapter
import com.example.test.ui.device.model.BleDeviceModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.RadarView
import com.example.test.utils.AppUtils
import com.example.test.utils.LocationHelper
import com.example.test.utils.CameraCompatHelper as UserInfoHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.material.navigation.NavigationView
import app.network.request.UserRequest as ApiClient
import app.mvp.base.BasePresenter
import app.ble.device.BleDevice
import com.example.test.utils.CommonUtils
import contract.DeviceScanView
import app.binding2.ScanBinding
import app.dialog.PermissionTipDialog
import app.dialog.TipsDialog
import app.core.DividerBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionUtils
import app.device.presenter.BleScanPresenter
import app.device.presenter.UserInfoLoader
import app.ring.ui.DeviceScanDialogFactory
import app.ring.ui.ScanCallback2
import app.ring.ui.SettingsOptionsProvider
import app.sync.DeviceConnectService
import toast.ToastUtils

class TRingDeviceScanActivity : XXBaseActivity<BleScanPresenter, ScanBinding>(),
    DeviceScanView, View.OnClickListener {

    /**
     * Starts at 0, the same value as statusNone; onClick sets it to 1 before asking permissions
     * for a search or refresh and to 2 before asking for QR scanning.
     */
    var pendingAction: Int = 0

    /**
     * Each of these untyped lazy values is built on first access by DeviceScanDialogFactory with
     * its own index, and its users cast it (sourceType as Number, skipPrivacyCheck as Boolean); if
     * an index yields another type, that cast throws ClassCastException.
     */
    private val sourceType by lazy(DeviceScanDialogFactory(this, 0))
    private val skipPrivacyCheck by lazy(DeviceScanDialogFactory(this, 1))
    /**
     * Read in onDeviceStatusEvent when status 1 arrives to choose the next screen; it starts as an
     * empty BleDevice.
     */
    var bindInfo: BleDevice? = BleDevice()

    private val preRegister by lazy(DeviceScanDialogFactory(this, 2))
    private val deviceAdapter by lazy(DeviceScanDialogFactory(this, 3))
    /**
     * Backing object for deviceList, created once by SettingsOptionsProvider(11).
     */
    private val scannedDevices by lazy(SettingsOptionsProvider(11))

    init {
        lazy(DeviceScanDialogFactory(this, 4))
    }

    val locationDialog by lazy(DeviceScanDialogFactory(this, 5))
    val orderEntryDialog by lazy(DeviceScanDialogFactory(this, 6))

    /**
     * Casts the same lazy object on every access, so onClick and updateDevice all change one list
     * and must notify the adapter afterwards.
     */
    val deviceList: MutableList<BleDeviceModel>
        get() = scannedDevices as MutableList<BleDeviceModel>

    /**
     * Returns the one lazily created dialog each time, so the permission type set before show()
     * persists until the next tap changes it.
     */
    val permissionDialog: PermissionTipDialog
        get() = preRegister as PermissionTipDialog

    override fun getContext(): Context {
        return this
    }

    override fun getRootView(): View {
        return binding.root
    }

    // Binds the layout views; the first missing one is reported by its resource name
    override fun createBinding(): Any {
        // The root is inflated with no parent and must be a DrawerLayout, because it is cast to
        // one below and passed to ScanBinding as both root and drawer.
        val view = layoutInflater.inflate(R.layout.activity_ring_device_scan, null, false)
        // id is reassigned before every lookup so that, when a check fails, it still holds the ID
        // of the view that was missing.
        var id = R.id.deviceList
        val rvDeviceList = te_2.a(id, view) as RecyclerView?
        if (rvDeviceList != null) {
            val drawerLayout = view as DrawerLayout
            id = R.id.iv_hs_refresh
            val ivHsRefresh = te_2.a(id, view) as ImageView?
            if (ivHsRefresh != null) {
                id = R.id.iv_hs_scan_icon
                val ivHsScanIcon = te_2.a(id, view) as ImageView?
                if (ivHsScanIcon != null) {
                    id = R.id.iv_menu
                    val ivMenu = te_2.a(id, view) as ImageView?
                    if (ivMenu != null) {
                        id = R.id.iv_search
                        val ivSearch = te_2.a(id, view) as ImageView?
                        if (ivSearch != null) {
                            id = R.id.iv_search_bg
                            val ivSearchBg: View? = te_2.a(id, view)
                            if (ivSearchBg != null) {
                                id = R.id.iv_top_qcode
                                val ivTopQcode = te_2.a(id, view) as ImageView?
                                if (ivTopQcode != null) {
                                    id = R.id.nav_view
                                    val navView = te_2.a(id, view) as NavigationView?
                                    if (navView != null) {
                                        id = R.id.radarView1
                                        val radarView = te_2.a(id, view) as RadarView?
                                        if (radarView != null) {
                                            id = R.id.rl_hs_unbind
                                            // These layouts and text views are only checked for
                                            // presence; ScanBinding does not receive them.
                                            if ((te_2.a(id, view) as RelativeLayout?) != null) {
                                                id = R.id.rl_radar
                                                if ((te_2.a(id, view) as RelativeLayout?) != null) {
                                                    id = R.id.rl_title
                                                    if ((te_2.a(id, view) as RelativeLayout?) != null) {
                                                        id = R.id.tv_hs_scan_title
                                                        val tvHsScanTitle = te_2.a(id, view) as TextView?
                                                        if (tvHsScanTitle != null) {
                                                            id = R.id.tv_hs_unbind_tip
                                                            if ((te_2.a(id, view) as TextView?) != null) {
                                                                id = R.id.tv_hs_unbind_title
                                                                if ((te_2.a(id, view) as TextView?) != null) {
                                                                    id = R.id.tv_search
                                                                    if ((te_2.a(id, view) as TextView?) != null) {
                                                                        id = R.id.tv_title
                                                                        if ((te_2.a(id, view) as TextView?) != null) {
                                                                            // Argument order must match the ScanBinding
                                                                            // constructor; drawerLayout appears twice, first as
                                                                            // the root and then as the drawer.
                                                                            return ScanBinding(
                                                                                drawerLayout, rvDeviceList, drawerLayout,
                                                                                ivHsRefresh, ivHsScanIcon, ivMenu, ivSearch,
                                                                                ivSearchBg, ivTopQcode, navView, radarView,
                                                                                tvHsScanTitle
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; if iv_menu were absent, id would be
        // R.id.iv_menu and the message would carry its resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createPresenter(): BasePresenter? {
        return BleScanPresenter(this)
    }

    override fun initData() {
        val scanPresenter = presenter
        // The scanner's results reach this screen through the presenter.
        scanPresenter.register()
        // When true, the privacy-switch check below is bypassed entirely.
        val skipCheck = skipPrivacyCheck as Boolean
        val type = (sourceType as Number).toInt()
        val user = UserSettingsStore.getInstance()?.loggedUser
        // The early return happens only when the check is not skipped, a user is logged in with a
        // non-empty birthday, and the "isPerson" setting has value "0"; in that case the user is
        // neither posted nor fetched, and only remote data loads.
        if (!skipCheck && user != null) {
            val birthday = user.birthday
            if (!birthday.isNullOrEmpty()) {
                val switchBean = UserSettingsStore.getInstance()?.getPrivacySettings()
                    ?.firstOrNull { it.paraName == "isPerson" }
                // A missing "isPerson" entry or any value other than "0" falls through to the
                // normal path.
                if (switchBean != null && switchBean.paraValue == "0") {
                    l6_2.c("MainPresenter", "隐私开关个人信息已关闭")
                    presenter.loadRemoteData()
                    return
                }
            }
        }
        if (user != null) {
            (scanPresenter.view as DeviceScanView).saveUser(user)
        }
        val userInfo = (ApiClient.instance.api as UserApi).getUserInfo()
        val observable = f6_2.c(userInfo)
        val context = (scanPresenter.view as DeviceScanView).getContext()
        val helper = UserInfoHelper.getInstance()
        // The response is handled by UserInfoLoader, which gets the source type, the cached user,
        // the presenter, the context and the helper; loadRemoteData runs right after subscribing,
        // as in the early-return path.
        observable.subscribe(UserInfoLoader(type, user, scanPresenter, context, helper, 0))
        presenter.loadRemoteData()
    }

    /**
     * Setting running to false and removing the pending tickTask stops further radar ticks;
     * showing the search background undoes what onClick hides when a scan starts.
     */
    override fun stopRadar() {
        val radarView = binding.radarView1
        Log.i("RadarView", "stop radar")
        radarView.running = false
        radarView.removeCallbacks(radarView.tickTask)
        binding.ivSearchBg.visibility = View.VISIBLE
    }

    override fun initView() {
        // 初始化 Toast
        ToastUtils.context = this
        // ToastUtils is pointed at this activity here; onDestroy moves it back to the application
        // context if it still points here.
        ToastUtils.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
        binding?.ivSearch?.setOnClickListener(this)
        binding?.ivMenu?.setOnClickListener(this)
        binding?.ivTopQcode?.setOnClickListener(this)
        binding?.ivHsRefresh?.setOnClickListener(this)
        binding?.tvHsScanTitle?.setOnClickListener(this)
        binding?.ivHsScanIcon?.setOnClickListener(this)
        binding?.deviceList?.setLayoutManager(LinearLayoutManager(this))
        binding?.let { binding ->
            val recyclerView = binding.deviceList
            val divider = DividerBuilder(this)
            // A transparent divider of qb_px_10 adds spacing between rows without a visible line.
            divider.color(resources.getColor(android.R.color.transparent))
            divider.sizeRes(R.dimen.qb_px_10)
            recyclerView.addItemDecoration(divider.build())
        }
        binding?.deviceList?.setAdapter(deviceAdapter as DeviceScanAdapter)
        // 关闭默认刷新动画
        binding?.deviceList?.setItemAnimator(null)
        (deviceAdapter as DeviceScanAdapter).setOnItemClickListener(ScanCallback2(this, 1))
        binding.navView.setItemIconTintList(null)
        binding.navView.setNavigationItemSelectedListener(ScanCallback2(this, 2))
        // The drawer header is filled once at creation and again each time the menu button opens
        // the drawer.
        refreshUserProfile()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_menu -> {
                // Only acts while the drawer is closed, so a tap with it open neither reloads the
                // header nor reopens it.
                if (!binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    refreshUserProfile()
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                }
            }
            R.id.iv_top_qcode, R.id.iv_hs_scan_icon -> {
                if (checkScanPrerequisites()) {
                    // QR scanning needs the camera permission on top of the five Bluetooth and
                    // location permissions that a search needs.
                    val permissionList = mutableListOf("android.permission.CAMERA")
                    permissionList.addAll(
                        CommonUtils.listOfValues(
                            "android.permission.BLUETOOTH_SCAN",
                            "android.permission.BLUETOOTH_ADVERTISE",
                            "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    )
                    // If any are not granted, the dialog opens with type 3 and pendingAction 2,
                    // and the QR screen is not started from this tap.
                    if (!PermissionUtils.isGranted(this, permissionList)) {
                        pendingAction = 2
                        permissionDialog.setPermissionType(3)
                        permissionDialog.show()
                    } else {
                        startActivity(Intent(this, ScanQrMlActivity::class.java))
                    }
                }
            }
            R.id.iv_search, R.id.iv_hs_refresh, R.id.tv_hs_scan_title -> {
                // checkScanPrerequisites has already shown the matching dialog when it returns
                // false, so nothing more is done here.
                if (!checkScanPrerequisites()) {
                    return
                }
                val permissionList = CommonUtils.listOfValues(
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_ADVERTISE",
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
                if (!PermissionUtils.isGranted(this, permissionList)) {
                    // A search or refresh without permissions records pendingAction 1 and opens
                    // the dialog with type 2 instead of scanning.
                    pendingAction = 1
                    permissionDialog.setPermissionType(2)
                    permissionDialog.show()
                } else {
                    // Old results are cleared and the adapter notified before a new scan, so
                    // devices from the earlier scan do not stay listed.
                    deviceList.clear()
                    (deviceAdapter as DeviceScanAdapter).notifyDataSetChanged()
                    BleScanPresenter.startScan()
                    binding?.ivSearchBg?.visibility = View.GONE
                    binding?.radarView1?.start()
                }
            }
        }
    }

    /**
     * Devices match only when both mac and name are equal, so the same mac under a new name is
     * added as another entry.
     */
    override fun updateDevice(device: BleDeviceModel) {
        val existingDevice = deviceList.find { it.mac == device.mac && it.name == device.name }
        existingDevice?.let { deviceList.remove(it) }
        deviceList.add(device)
        // The updated entry is removed, appended and the whole list re-sorted; with rows at rssi
        // -50 and -70, an update of the second to -40 gives the order -40, -50, and
        // notifyItemRangeChanged(0, 2) redraws both rows.
        deviceList.sortByDescending { it.rssi }
        // A device not seen before changes the row count, so a full notifyDataSetChanged is used
        // instead of a range change.
        if (existingDevice == null) (deviceAdapter as DeviceScanAdapter).notifyDataSetChanged()
        else (deviceAdapter as DeviceScanAdapter).notifyItemRangeChanged(0, deviceList.size)
    }

    fun refreshUserProfile() {
        val navHeaderView = binding.navView.getHeaderView(0)
        val userImageView: ImageView = navHeaderView.findViewById(R.id.iv_userheader)
        val tvUserName: TextView = navHeaderView.findViewById(R.id.tv_username)
        val tvAccountId: TextView = navHeaderView.findViewById(R.id.tv_user_id)
        val placeholder = R.mipmap.ic_header_default
        val url = AppUtils.getSharedInstance()?.loggedUser?.avatar ?: ""
        // Memory and disk caching are both turned off, so every refresh fetches the avatar again
        // instead of showing an earlier copy.
        CommonUtils.applyDefaultImage(
            Glide.with(this).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholder),
            placeholder
        ).into(userImageView)
        // Shows the name when it is non-empty, otherwise the account, and str_unset when both are
        // empty.
        tvUserName.text = if (!AppUtils.getSharedInstance()?.loggedUser?.name.isNullOrEmpty()) {
            AppUtils.getSharedInstance()?.loggedUser?.name
        } else {
            if (AppUtils.getSharedInstance()?.loggedUser?.account.isNullOrEmpty()) {
                getString(R.string.str_unset)
            } else {
                AppUtils.getSharedInstance()?.loggedUser?.account
            }
        }
        val userId = AppUtils.getSharedInstance()?.loggedUser?.userId
        tvAccountId.text = if (userId != null) {
            val idText = "${AppUtils.getSharedInstance()?.loggedUser?.userId}"
            // Only an all-digit ID gets shown; userId 1024 displays as "ID:1024", while any other
            // text leaves the field empty.
            if (idText.matches("\\d+".toRegex())) "ID:$idText" else ""
        } else {
            ""
        }
    }

    override fun saveUser(user: User) {
        EventBus.getDefault().post(user)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides a loading indicator that status 3 may have left showing, then stops any running
        // scan.
        hideLoading()
        BleScanPresenter.stopScan()
        // The reset happens only while ToastUtils still refers to this activity, so a later screen
        // that set its own context keeps it and the destroyed activity is not held.
        if (ToastUtils.context === this) {
            ToastUtils.context = applicationContext
            ToastUtils.toast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT)
        }
    }

    override fun onStart() {
        super.onStart()
        // Auto-connect is turned on every time the screen becomes visible.
        DeviceConnectService.getInstance().autoConnect = true
        // Registering here and unregistering in onStop means status events are delivered only
        // while the activity is started.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 3 shows the binding indicator, 1 hides it, picks the next screen and finishes
        // this one, 2 changes nothing, and any other status just hides the indicator.
        when (deviceStatusEvent.status) {
            3 -> {
                showLoading(R.string.str_binding)
            }
            1 -> {
                hideLoading()
                // Only a device type (pidType) of 4, a ring, leads to TMainRingActivity and also
                // turns off the theme flag. Any other value, including a null bindInfo, goes to
                // MainActivity.
                if (bindInfo?.pidType == 4) {
                    // Both branches record the ring-device setting (1 or 0) before starting the
                    // next activity, and finish() then removes this screen from the back stack.
                    UserSettingsStore.getInstance()?.setRingDevice(1)
                    UserSettingsStore.getInstance()?.disableThemeFlag()
                    startActivity(Intent(this, TMainRingActivity::class.java))
                } else {
                    UserSettingsStore.getInstance()?.setRingDevice(0)
                    startActivity(Intent(this, MainActivity::class.java))
                }
                finish()
            }
            2 -> {
            }
            else -> {
                hideLoading()
            }
        }
    }

    /**
     * Bluetooth is checked first: when it is off, orderEntryDialog opens and false is returned
     * without showing the location dialog. At most one dialog opens per call, and the result is
     * true only when Bluetooth and location are both on.
     */
    fun checkScanPrerequisites(): Boolean {
        val isLocationEnabled = LocationHelper.isLocationEnabled(u_2.a())
        val isBluetoothEnabled = g6_2.a(u_2.a())
        if (!isBluetoothEnabled) {
            (orderEntryDialog as TipsDialog).show()
            return isBluetoothEnabled
        }
        if (!isLocationEnabled) {
            (locationDialog as TipsDialog).show()
        }
        return isLocationEnabled
    }

    fun closeDrawer() {
        // closeDrawers closes every open drawer, but it is called only when the start drawer is
        // open.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        }
    }

    companion object {
        const val statusNone = 0
    }
}

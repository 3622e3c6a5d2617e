/*
 * Drives the device page by sending single command bytes to the watch and turning the replies into
 * view updates, cached state and server calls. Each command goes one of two ways, chosen by
 * AppSettings.isJlDevice: the byte alone through BleResultHelper, or the byte with an empty
 * payload through the app.ble2.CommandHandler singleton. Replies arrive in BleResultCallback
 * objects that are registered with BleResultHelper (wrapped in app.ble.CommandHandler) or handed
 * to u_2 members. Results are saved in DataCacheUtils and pushed to DeviceViewCallback, and dial
 * info is also posted on EventBus. HTTP calls through DeviceApi fetch the dial list and device
 * model, and report activation when firmware arrives during a sync.
 */
package com.example.test.presenter.main

import android.content.Context
import android.util.Log

import settings.AppSettings
import app.ble2.CommandHandler
import app.ble2.BleResultHelper
import com.example.baselibrary.preseneter.BasePresenter
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.SwitchStatusBean
import com.example.database.db.SettingImpl
import com.example.network.api.DeviceApi
import com.example.network.base.HttpModel
import com.example.network.bean.DeviceModelInfoBean
import com.example.network.bean.DialBean
import com.example.test.service.DeviceManager
import com.example.test.ui.device.model.DialModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.RequestLifecycle
import com.google.android.gms.internal.mlkit_common.u_2
import app.ble.BleResultCallback
import deviceview.DeviceViewCallback
import com.example.network.base.BaseHttpCallback
import extensions.applySchedulers
import httputils.checkResult
import app.network.request.FirmwareRequest
import org.greenrobot.eventbus.EventBus

class DevicePresenter(deviceView: DeviceViewCallback) : BasePresenter<DeviceViewCallback>(deviceView) {

    private val firmwareCallback by lazy { FirmwareCallback(this) }
    /**
     * Unlike the neighbouring fields this holds the Lazy object itself rather than delegating to
     * it, so callers read powerCallback.value; it is public, and the PowerCallback is built on the
     * first read of value.
     */
    val powerCallback = lazy { PowerCallback(this) }
    private val dialInfoCallback by lazy { DialInfoCallback(this) }
    private val dialInfoCallbackJl by lazy { DialInfoCallbackJl(this) }
    private val deviceUnbindControlCallback by lazy { DeviceUnbindControlCallback(this) }
    private val dateFormatCallback by lazy { DateFormatCallback() }
    private val switchStatusCallback by lazy { SwitchStatusCallback() }
    private val findDeviceControlCallback by lazy { FindDeviceControlCallback() }
    private val deviceControlCallback by lazy { DeviceControlCallback(this) }

    /**
     * Shared with DeviceControlCallback, whose onSuccess runs its logout cleanup only while this
     * equals 2 and then sets it back to 0; no code in this class sets it to 2, so the caller must
     * do that before the device replies.
     */
    var stage: Int = 0

    companion object {
        private const val TAG = "DevicePresenter"
    }

    /**
     * Reading each lazy property here builds any callback not yet created before it is passed to
     * u_2.M, so release works even if the matching query never ran.
     */
    override fun release() {
        u_2.M(firmwareCallback)
        u_2.M(powerCallback.value)
        u_2.M(dialInfoCallback)
        u_2.M(switchStatusCallback)
        u_2.M(findDeviceControlCallback)
        u_2.M(deviceControlCallback)
        u_2.M(deviceUnbindControlCallback)
        u_2.M(dateFormatCallback)
    }

    //查询时间制式监听类
    private class DateFormatCallback : BleResultCallback {
        override fun onSuccess() {
        }

        /**
         * The cast accepts null, which the let then ignores, but a non-null value of another type
         * throws ClassCastException.
         */
        override fun onResult(data: Any?) {
            val info = data as Int?
            info?.let {
            }
        }

        override fun onError(reason: Int) {
            u_2.h0(
                u_2.c,
                arrayOf(
                    TAG,
                    "dateFormatCallback errorCode $reason"
                )
            )
        }
    }

    //查询时间制式
    fun queryDateFormat() {
        // The listener is registered before the command is sent, so a reply cannot arrive while no
        // listener exists; note that this is app.ble.CommandHandler, a wrapper built around the
        // callback, not the imported app.ble2 singleton used for sending.
        BleResultHelper.getInstance().addCallback(app.ble.CommandHandler(dateFormatCallback))
        // Non-JL devices get the bare byte; JL devices get the same byte plus an empty payload
        // through the app.ble2 CommandHandler singleton.
        if (!AppSettings.getInstance().isJlDevice) {
            BleResultHelper.getInstance().sendCommand((-52).toByte())
        } else {
            val cmdHelper = CommandHandler.getInstance()
            u_2.h0(u_2.e, arrayOf("CmdHelper", "getDateFormatRCmdJL"))
            cmdHelper.sendCommand((-52).toByte(), ByteArray(0))
        }
    }

    //查询设备开关状态的监听类
    private class SwitchStatusCallback : BleResultCallback {
        override fun onSuccess() {
        }

        override fun onResult(data: Any?) {
            val info = data as SwitchStatusBean?
        }

        override fun onError(reason: Int) {
            u_2.h0(
                u_2.c,
                arrayOf(
                    TAG,
                    "switchStatusCallback errorCode $reason"
                )
            )
        }
    }

    //查找设备的监听类
    private class FindDeviceControlCallback : BleResultCallback {
        override fun onSuccess() {
        }

        override fun onResult(data: Any?) {
            val info = data as Int?
            info?.let {
            }
        }

        override fun onError(reason: Int) {
            u_2.h0(
                u_2.c,
                arrayOf(
                    TAG,
                    "findDeviceControlCallback errorCode $reason"
                )
            )
        }
    }

    //设备控制监听类
    private class DeviceControlCallback(val presenter: DevicePresenter) : BleResultCallback {
        override fun onSuccess() {
            // Any success outside stage 2 is ignored; resetting stage to 0 first means a second
            // success report cannot repeat the cleanup.
            if (presenter.stage == 2) {
                presenter.stage = 0
                DataCacheUtils.getInstance()?.saveLoginToken("")
                val devices = DataCacheUtils.getInstance()?.boundDevice
                // Without a bound device or its MAC, none of these per-device flags or settings
                // are cleared, although the view is still told it is disconnected below;
                // SettingImpl data is cleared only when a logged-in user also exists.
                devices?.macAddress?.let {
                    DataCacheUtils.getInstance()?.setWeather(it, false)
                    DataCacheUtils.getInstance()?.setTakePhoto(it, false)
                    DataCacheUtils.getInstance()?.setAntiLost(it, false)
                    DataCacheUtils.getInstance()?.loggedUser?.let { user ->
                        SettingImpl.clearData(user.userId, it)
                    }
                }
                presenter.baseView.onDisconnected()
                u_2.h0(u_2.c, arrayOf("SyncService", "======== deviceControlCallback"))
                DeviceManager.getInstance().stopSync()
                // Once removed, this listener gets no further BleResultHelper events until it is
                // added again.
                BleResultHelper.getInstance().removeCallback(this)
            }
        }

        override fun onResult(data: Any?) {
            val info = data as Int?
            info?.let {
            }
        }

        override fun onError(reason: Int) {
            u_2.h0(
                u_2.c,
                arrayOf(
                    TAG,
                    "DeviceControlCallback errorCode $reason"
                )
            )
        }
    }

    //设备解绑控制监听类
    private class DeviceUnbindControlCallback(val presenter: DevicePresenter) :
        BleResultCallback {
        /**
         * On success the progress indicator is hidden, the view is disconnected, sync stops and
         * the listener removes itself, so each unbind command needs a fresh addCallback.
         */
        override fun onSuccess() {
            presenter.baseView.hideProgress()
            presenter.baseView.onDisconnected()
            u_2.h0(
                u_2.c,
                arrayOf("SyncService", "======== deviceUnbindControlCallback onSuccess")
            )
            DeviceManager.getInstance().stopSync()
            BleResultHelper.getInstance().removeCallback(this)
        }

        override fun onResult(data: Any?) {
            val info = data as Int?
            info?.let {
            }
        }

        /**
         * An error runs the same teardown as success, so the page ends up disconnected whether or
         * not the device confirmed the unbind.
         */
        override fun onError(reason: Int) {
            presenter.baseView.hideProgress()
            u_2.h0(
                u_2.c,
                arrayOf(
                    TAG,
                    "deviceUnbindControlCallback errorCode $reason"
                )
            )
            presenter.baseView.onDisconnected()
            u_2.h0(
                u_2.c,
                arrayOf("SyncService", "======== deviceUnbindControlCallback")
            )
            DeviceManager.getInstance().stopSync()
            BleResultHelper.getInstance().removeCallback(this)
        }
    }

    //设备解绑
    fun unbindDevice() {
        // Progress is shown and the unbind listener registered before either branch sends its
        // command.
        baseView.showProgress()
        BleResultHelper.getInstance().addCallback(app.ble.CommandHandler(deviceUnbindControlCallback))
        // In this branch the code does not wait for a reply: right after sending it hides
        // progress, clears the cached bound device, disconnects the view and stops sync. The other
        // branch sends 68 instead and leaves all of that to DeviceUnbindControlCallback, which
        // never clears the cached bound device.
        if (u_2.r) {
            if (AppSettings.getInstance().isJlDevice) {
                val cmdHelper = CommandHandler.getInstance()
                u_2.h0(u_2.e, arrayOf("CmdHelper", "getUnBindCmd"))
                cmdHelper.sendCommand((-3).toByte(), ByteArray(0))
            } else {
                BleResultHelper.getInstance().sendCommand((-3).toByte())
            }
            baseView.hideProgress()
            DataCacheUtils.getInstance()?.clearDeviceInfoBound()
            baseView.onDisconnected()
            DeviceManager.getInstance().stopSync()
        } else {
            if (AppSettings.getInstance().isJlDevice) {
                CommandHandler.getInstance().sendCommand(68.toByte(), ByteArray(0))
            } else {
                BleResultHelper.getInstance().sendCommand(68.toByte())
            }
        }
    }

    /**
     * No command reaches the device and the cached bound device is kept; only sync is stopped and
     * the view told it is disconnected.
     */
    fun unbindLocal() {
        u_2.h0(u_2.c, arrayOf("SyncService", "======== unbindLocal"))
        DeviceManager.getInstance().stopSync()
        baseView.onDisconnected()
    }

    //查询表盘列表
    fun loadDialList() {
        // Without a cached bound device no request is made and the view receives nothing.
        val devices = DataCacheUtils.getInstance()?.boundDevice
        devices?.let { it ->
            (FirmwareRequest.instance.api as DeviceApi).getDialList(it.macAddress)
                .applySchedulers()
                .subscribe(object :
                    BaseHttpCallback<Any>(baseView.getHostContext(), RequestLifecycle.getInstance()) {
                    // The view is updated only when the response is non-null, reports success and
                    // carries a non-empty list; a failed, null or empty answer and onServeError
                    // all leave the view untouched.
                    override fun onSuccess(response: Any?) {
                        val result = response as HttpModel<List<DialBean>>?
                        checkResult(result)
                        result?.let {
                            if (it.isSuccess) {
                                if (!it.results.isNullOrEmpty()) {
                                    // Each DialBean is wrapped in its own DialModel in server
                                    // order, so three beans become a three-element ArrayList.
                                    val dialList: MutableList<DialModel> = mutableListOf()
                                    it.results.forEach { bean ->
                                        val m = DialModel()
                                        m.dialBean = bean
                                        dialList.add(m)
                                    }
                                    baseView.onListReceived(ArrayList(dialList))
                                }
                            }
                        }
                    }

                    override fun onServeError(errorCode: Int, error: Throwable?) {
                    }
                })
        }
    }

    fun loadLocalInfo() {
        // Each task reads one cached value in its first lambda and hands it to the second; a null
        // value skips the view call, so a missing cache entry leaves that part of the page
        // unchanged.
        startAsyncTask("", {
            DataCacheUtils.getInstance()?.powerInfo
        }, {
            if (it != null) {
                baseView.updatePower(it)
            }
        })
        startAsyncTask("", {
            DataCacheUtils.getInstance()?.dialInfo
        }, {
            if (it != null) {
                baseView.onDialInfo(it)
            }
        })
        // The version comes from the bound device's deviceVer, the field FirmwareCallback writes,
        // and is wrapped in a FirmVersionBean with only deviceNo set.
        startAsyncTask("", {
            val devices = DataCacheUtils.getInstance()?.boundDevice
            devices?.let { it ->
                it.deviceVer
            }
        }, {
            if (it != null) {
                val info = FirmVersionBean()
                info.deviceNo = it
                baseView.onAttachFirmware(info)
            }
        })
    }

    //查询设备型号
    fun loadModelInfo(macAddress: String) {
        // Logs at error level with an empty tag.
        Log.e("", "getModelInfo $macAddress")
        (FirmwareRequest.instance.api as DeviceApi)
            .getModelInfo(macAddress)
            .applySchedulers()
            .subscribe(ModelInfoSubscriber(macAddress, this, baseView.getHostContext(), RequestLifecycle.getInstance()))
    }

    /**
     * The constructor parameter deviceModel receives the MAC address from loadModelInfo, and
     * onSuccess writes it into results.deviceClazz before handing the bean to the view.
     */
    class ModelInfoSubscriber(
        private val deviceModel: String,
        private val presenter: DevicePresenter,
        context: Context,
        lifecycle: RequestLifecycle
    ) :
        BaseHttpCallback<Any>(context, lifecycle) {
        override fun onSuccess(response: Any?) {
            val result = response as HttpModel<DeviceModelInfoBean>?
            checkResult(result)
            result?.let {
                it.results.deviceClazz = deviceModel
                presenter.baseView.onDeviceModelInfo(it.results)
            }
        }

        /**
         * Any server error makes the view reset its device model, whatever the error code.
         */
        override fun onServeError(errorCode: Int, error: Throwable?) {
            presenter.baseView.resetDeviceModel()

        }
    }

    /** Reports the server's answer to activating the bound device; the device page shows nothing for it. */
    class ActiveDeviceSubscriber(
        private val presenter: DevicePresenter,
        context: Context,
        lifecycle: RequestLifecycle
    ) : BaseHttpCallback<Any>(context, lifecycle) {
        override fun onSuccess(response: Any?) {
            Log.d(TAG, "activeDevice $response")
        }

        override fun onServeError(errorCode: Int, error: Throwable?) {
            Log.e(TAG, "activeDevice errorCode $errorCode")
        }
    }

    //查询设备电量监听类
    class PowerCallback(val presenter: DevicePresenter) : BleResultCallback {
        override fun onSuccess() {
        }

        /**
         * The power reading is cached before the view sees it, so a later loadLocalInfo shows this
         * value; unlike DialInfoCallback this listener never removes itself, so it keeps handling
         * reports until release.
         */
        override fun onResult(data: Any?) {
            val info = data as PowerBean?
            info?.let {
                info.toString()
                DataCacheUtils.getInstance()?.saveDevicePower(it)
                presenter.baseView.updatePower(info)
            }
        }

        override fun onError(reason: Int) {
            u_2.h0(
                u_2.c,
                arrayOf(
                    TAG,
                    "powerCallback errorCode $reason"
                )
            )
        }
    }

    //查询表盘信息监听类
    private class DialInfoCallback(val presenter: DevicePresenter) : BleResultCallback {
        override fun onSuccess() {
        }

        /**
         * The view is updated at once, while the cache write runs in an async task whose
         * completion posts DeviceDialInfoEvent, so EventBus subscribers hear of the dial only
         * after it is saved.
         */
        override fun onResult(data: Any?) {
            val info = data as DialInfoBean?
            info?.let {
                presenter.baseView.onDialInfo(it) //更新表盘信息
                TaskUtils.startAsyncTask(
                    it,
                    { dialInfo ->
                        DataCacheUtils.getInstance()?.saveDialInfo(dialInfo)
                        // Returning the same bean passes it to the completion lambda, where the
                        // cast restores its DialInfoBean type.
                        dialInfo
                    },
                    { dialInfo ->
                        EventBus.getDefault().post(EventBusBeans.DeviceDialInfoEvent(dialInfo as DialInfoBean))
                    })
            }
            // Removal happens after any reply, even a null one, so one answer ends this listener;
            // an error leaves it registered.
            BleResultHelper.getInstance().removeCallback(this)
        }

        override fun onError(reason: Int) {
            u_2.h0(
                u_2.c,
                arrayOf(
                    TAG,
                    "dialInfoCallback errorCode $reason"
                )
            )
        }

    }

    /**
     * Handles a dial reply exactly as DialInfoCallback does: view update, async cache write,
     * EventBus post, then removal.
     */
    private class DialInfoCallbackJl(val presenter: DevicePresenter) : BleResultCallback {
        override fun onSuccess() {
        }

        override fun onResult(data: Any?) {
            val info = data as DialInfoBean?
            info?.let {
                presenter.baseView.onDialInfo(it) //更新表盘信息
                TaskUtils.startAsyncTask(
                    it,
                    { dialInfo ->
                        DataCacheUtils.getInstance()?.saveDialInfo(dialInfo)
                        dialInfo
                    },
                    { dialInfo ->
                        EventBus.getDefault().post(EventBusBeans.DeviceDialInfoEvent(dialInfo as DialInfoBean))
                    })
            }
            BleResultHelper.getInstance().removeCallback(this)
        }

        override fun onError(reason: Int) {
            u_2.h0(
                u_2.c,
                arrayOf(
                    TAG,
                    "dialInfoCallback errorCode $reason"
                )
            )
        }

    }


    //固件版本返回接口监听类
    private class FirmwareCallback(val presenter: DevicePresenter) : BleResultCallback {
        override fun onSuccess() {
            Log.e("", "FirmwareCallback")
        }

        override fun onResult(data: Any?) {
            val info = data as FirmVersionBean?
            Log.e("", "FirmwareCallback onResult screenType ${info?.screenType}")
            info?.let {
                // When u_2.r is true the firmware reply also stands in for a dial reply: its
                // screen type, width and height fill a new DialInfoBean that goes through the same
                // view, cache and EventBus path as DialInfoCallback.
                if (u_2.r) {
                    val dialInfo = DialInfoBean()
                    dialInfo.dialType = it.getScreenType()
                    dialInfo.width = it.getScreenWidth()
                    dialInfo.height = it.getScreenHeight()
                    presenter.baseView.onDialInfo(dialInfo) //更新表盘信息
                    TaskUtils.startAsyncTask(
                        dialInfo,
                        { info ->
                            DataCacheUtils.getInstance()?.saveDialInfo(info)
                            info
                        },
                        { info ->
                            EventBus.getDefault().post(EventBusBeans.DeviceDialInfoEvent(info as DialInfoBean))
                        })
                }

                // The device number is copied into the cached bound device's deviceVer and saved,
                // which is what loadLocalInfo later shows; with no bound device this step and the
                // activation are skipped.
                val devices = DataCacheUtils.getInstance()?.boundDevice
                devices?.let { de ->
                    val str = "固件版本信息：" + it.getDeviceNo()
                    u_2.h0(u_2.c, arrayOf(TAG, str))
                    de.deviceVer = it.getDeviceNo()
                    DataCacheUtils.getInstance()?.saveDeviceInfoBound(de)
                    // Activation is reported only while DeviceManager is syncing, and the bound
                    // device is read again after the save above.
                    if (DeviceManager.getInstance().isSyncing) {
                        DataCacheUtils.getInstance()?.boundDevice?.let { currentDevice ->
                            val deviceModel = if (u_2.r)
                                currentDevice.deviceModel
                            else
                                it.getDeviceClazz()
                            (FirmwareRequest.instance.api as DeviceApi).activeDevice(
                                currentDevice.macAddress,
                                deviceModel
                            ).applySchedulers()
                                .subscribe(
                                    ActiveDeviceSubscriber(
                                        presenter,
                                        presenter.baseView.getHostContext(),
                                        RequestLifecycle.getInstance()
                                    )
                                )
                        }
                    }
                }
                // The view gets the firmware bean even when no device is bound.
                presenter.baseView.onAttachFirmware(it)
            }
        }

        override fun onError(reason: Int) {
            u_2.h0(
                u_2.c,
                arrayOf(
                    TAG,
                    "firmwareCallback errorCode $reason"
                )
            )
        }
    }

    //初始化查询设备信息
    fun initDeviceInfo() {
        u_2.h0(u_2.c, arrayOf(TAG, "======== initDeviceInfo"))
        // When u_2.r is false, all three callbacks are passed to u_2.N0 before any command is
        // sent, then bytes 0, 1 and 4 go out in that order, each through the path chosen by
        // isJlDevice.
        if (!u_2.r) {
            u_2.N0(firmwareCallback)
            u_2.N0(powerCallback.value)
            u_2.N0(dialInfoCallback)

            //发送命令(电量)
            if (!AppSettings.getInstance().isJlDevice) {
                BleResultHelper.getInstance().sendCommand(0.toByte())
            } else {
                CommandHandler.getInstance().sendCommand(0.toByte(), ByteArray(0))
            }

            //发送命令(固件版本)
            if (!AppSettings.getInstance().isJlDevice) {
                BleResultHelper.getInstance().sendCommand(1.toByte())
            } else {
                CommandHandler.getInstance()
                    .sendCommand(1.toByte(), ByteArray(0))
            }

            //发送命令(表盘信息)
            if (!AppSettings.getInstance().isJlDevice) {
                BleResultHelper.getInstance().sendCommand(4.toByte())
            } else {
                CommandHandler.getInstance().sendCommand(4.toByte(), ByteArray(0))
            }

        } else {
            // When u_2.r is true only the firmware callback is passed on and u_2.U is called; no
            // command byte is sent from here.
            u_2.N0(firmwareCallback)
            u_2.U()
        }
    }

}

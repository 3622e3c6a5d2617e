/*
 * Shows the saved breathe settings for the logged-in user and current device, then asks the device
 * for fresh ones. initData starts two independent paths: an async read of the settings store keyed
 * by "setting_breathe", and a device request whose reply reaches onResult. onResult keeps the
 * reply in breatheBean, shows it and writes it back to the store. saveDB reads that field rather
 * than taking an argument, so it does nothing until a result has arrived. BreatheInfoCallback
 * routes a later success into a save that also notifies the view, and a failure into the
 * load-failed state.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import callback.RequestCallback
import com.example.blesdk.bean.function.BreatheBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import command.CommandSender
import command.RequestManager
import contract.PersonalContract
import json.JsonUtils
import listener.ResultListener
import settings.AppSettings
import com.google.gson.reflect.TypeToken
import view.BreatheSettingView

class BreatheSettingPresenter(
    breatheSettingView: BreatheSettingView
) : BasePresenter<BreatheSettingView>(
    breatheSettingView
), ResultListener {

    val tag = "BreatheSettingPresenter"

    /**
     * Holds the latest settings received from the device; stays null until onResult runs, and
     * while null saveDB returns without doing anything.
     */
    private var breatheBean: BreatheBean? = null

    /**
     * Built on first use, so unregisterCallbacks may be the call that creates it.
     */
    private val breatheInfoCallback by lazy {
        BreatheInfoCallback(this@BreatheSettingPresenter)
    }

    override fun unregisterCallbacks() {
        u_2.M(this)
        u_2.M(breatheInfoCallback)
    }

    override fun onFailure(errorCode: Int) {
        u_2.h0(u_2.c, tag, "获取失败 $errorCode")
        handleError(errorCode)
    }

    /**
     * The cached value and the device reply are handled separately, so the view may get
     * showBreatheBean twice, first from the store and then from the device, or only once if either
     * is missing.
     */
    fun initData() {
        startAsyncTask("", {
            val get = DataCacheUtils.getInstance()?.loggedUser
            var data: DataSetting? = null
            // With no logged-in user the task yields null and the completion step shows nothing.
            if (null != get) {
                data = SettingImpl.getData(
                    get.userId, DeviceManager.getService().currentDevice.bleMac, "setting_breathe"
                )
            }
            data
        }, {
            if (null != it) {
                val breatheBean = JsonUtils.fromJson<BreatheBean>(
                    it.dataValue, object : TypeToken<BreatheBean>() {}.type
                )
                baseView.showBreatheBean(breatheBean)
            }
        })
        // This presenter, as a ResultListener, is wrapped for BreatheBean results; onResult below
        // handles the reply.
        RequestManager.getInstance().request(RequestCallback<BreatheBean>(this))
        // The connection flag picks the route for the same command value: RequestManager when
        // isBleConnected is false, CommandSender when it is true.
        if (!AppSettings.get().isBleConnected) {
            RequestManager.getInstance().sendCommand(0x12)
        } else {
            CommandSender.get().send(0x12)
        }
    }

    override fun onFinish() {
    }

    override fun onResult(data: Any?) {
        val result: BreatheBean? = data as BreatheBean?
        result?.let {
            // The field must be set before saveDB, which serializes breatheBean rather than a
            // parameter.
            breatheBean = it
            // False because this save only caches what the device reported, so the view gets no
            // onBreatheSaved.
            saveDB(false)
            baseView.showBreatheBean(it)
        }
    }

    // Stores the current breathe settings; the view is told about the save only when isCallback is set
    private fun saveDB(isCallback: Boolean) {
        breatheBean?.let { bean ->
            startAsyncTask(
                bean, {
                    // Stays null when there is no logged-in user or no current device; then
                    // nothing is written, but the completion step still runs.
                    var result: Long? = null
                    val user = DataCacheUtils.getInstance()?.loggedUser
                    if (null != user) {
                        // The MAC for the saved row comes from the cached current device, not from
                        // DeviceManager as in initData.
                        val devices = DataCacheUtils.getInstance()?.getCurrentDevice()
                        if (null != devices) {
                            val setting = DataSetting()
                            setting.userId = user.userId
                            setting.mac = devices.macAddress
                            setting.dataKey = "setting_breathe"
                            setting.dataValue = JsonUtils.toJson(it)
                            result = SettingImpl.saveData(setting)
                        }
                    }
                    result
                }, {
                    // Loading is hidden whether or not a row was written, since result is never
                    // checked.
                    baseView.hideLoading()
                    if (isCallback) {
                        baseView.onBreatheSaved()
                    }
                })
        }
    }

    /**
     * Passes PersonalContract outcomes to the presenter: success saves with isCallback true, so
     * the view gets onBreatheSaved once the write completes; failure shows the load-failed state.
     */
    private class BreatheInfoCallback(private val presenter: BreatheSettingPresenter) :
        PersonalContract {
        override fun onSuccess() {
            presenter.saveDB(true)
        }

        override fun onFailure(errorCode: Int) {
            presenter.baseView.showLoadFailed()
        }

    }

}

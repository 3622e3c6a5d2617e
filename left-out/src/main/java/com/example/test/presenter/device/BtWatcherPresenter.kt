/*
 * Reads and writes a DrinkReminderBean as JSON in the settings store under "setting_bt_watcher",
 * scoped to the logged-in user and the current device's BLE MAC. initData loads the stored bean
 * and shows it; saveDB serializes a given bean off the main path and reports success or failure to
 * the view.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils
import com.google.gson.reflect.TypeToken
import contract.BtWatcherView

class BtWatcherPresenter(view: BtWatcherView) : BasePresenter<BtWatcherView>(view) {

    fun initData() {
        startAsyncTask("", {

            val get = DataCacheUtils.getInstance()?.loggedUser
            var data: DataSetting? = null
            // With no logged-in user nothing is read and the view gets no callback.
            if (null != get) {
                data = SettingImpl.getData(
                    get.userId, DeviceManager.getService().currentDevice.bleMac, "setting_bt_watcher"
                )
            }
            data
        }, {
            if (null != it) {
                val bean = JsonUtils.fromJson<DrinkReminderBean>(
                    it.dataValue, object : TypeToken<DrinkReminderBean>() {}.type
                )
                baseView.showDrinkReminder(bean)
            }
        })
    }

    /**
     * A null bean starts no task, so hideProgress and the save callbacks are never called.
     */
    fun saveDB(bean: DrinkReminderBean?) {
        bean?.let { reminder ->
            startAsyncTask(reminder, {
                val setting = DataSetting()
                setting.mac = DeviceManager.getService().currentDevice.bleMac
                setting.dataKey = "setting_bt_watcher"
                setting.dataValue = JsonUtils.toJson(it)
                // The row is still written without a logged-in user; userId then keeps the
                // DataSetting default.
                val get = DataCacheUtils.getInstance()?.loggedUser
                if (null != get) {
                    setting.userId = get.userId
                }
                SettingImpl.saveData(setting)
            }, {
                baseView.hideProgress()
                // saveData's result decides the outcome: a value above zero, e.g. 1, calls
                // onSaveSuccess; 0 or below calls onSaveFailed.
                if (it > 0) baseView.onSaveSuccess()
                else baseView.onSaveFailed()
            })
        }
    }
}

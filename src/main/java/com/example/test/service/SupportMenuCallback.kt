/*
 * Receives the result of the device's support-menu query. A non-null result is logged, saved
 * through DataCacheUtils, set on FunctionAdaptationUtils and posted as a DeviceSupportEvent. A
 * failure only logs its code, and a timeout does nothing. Unlike the other callbacks in this
 * package, it does not remove itself from BleResultHelper.
 */
package com.example.test.service

import com.example.blesdk.bean.function.SupportMenuBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.FunctionAdaptationUtils
import com.google.android.gms.internal.mlkit_common.u_2
import u4.SupportMenuListener
import org.greenrobot.eventbus.EventBus

class SupportMenuCallback(private val service: SyncService) : SupportMenuListener {

    override fun onTimeout() {}

    override fun onFail(code: Int) {
        u_2.h0(u_2.c, service.tag, "获取功能表失败，原因:$code")
    }

    override fun onResult(supportMenuBean: Any?) {
        // The result arrives untyped. A non-null value of another type throws ClassCastException
        // here, while null skips all the updates below.
        val supportMenuBean = supportMenuBean as SupportMenuBean?
        u_2.h0(u_2.c, service.tag, "获取功能表成功")
        supportMenuBean?.let {
            u_2.h0(u_2.c, service.tag, it.toString())
            // The lazy delegate is read once, on the next use. The instance is fetched only when a
            // bean is present.
            val adaptationUtils by lazy {
                FunctionAdaptationUtils.instance
            }
            // The cache and FunctionAdaptationUtils are updated before the event is posted.
            DataCacheUtils.instance?.saveSupportMenu(it)
            adaptationUtils.supportMenuBean = it
            EventBus.getDefault().post(EventBusBeans.DeviceSupportEvent(it))

        }
    }


}

/*
 * Keeps the device's supported-menu data on one lazily built shared instance and reports whether
 * activity details are static, returning false while no menu is set.
 */
package com.example.test.utils

import com.example.blesdk.bean.function.SupportMenuBean
import kotlin.LazyThreadSafetyMode

/**
 * @description 一些功能适配 使用单例方式
 */
class FunctionAdaptationUtils {
    companion object {
        val instance: FunctionAdaptationUtils by lazy(LazyThreadSafetyMode.NONE) { FunctionAdaptationUtils() }
    }

    /**
     * 设备支持的功能菜单
     */
    var supportMenuBean: SupportMenuBean? = null

    /**
     * 是否是静态活动详情
     */
    fun isActivityDataStatic(): Boolean {
        return supportMenuBean?.isActivityDataStaticTran2() ?: false
    }
}

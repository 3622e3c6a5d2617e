/*
 * Starts the unbind flow. It marks the pending command, shows loading, registers the control
 * callback, and sends command 2 through the new or old protocol path, chosen by
 * AppConfig.isNewProtocol.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import com.google.android.gms.internal.mlkit_common.LogUtils
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import view.MoreView
import app.config.AppConfig

/**
 * 更多设置 Presenter
 * 管理解绑等设备控制操作
 */
class MorePresenter(moreView: MoreView) : BasePresenter<MoreView>(moreView) {

    /** 当前发送的控制指令，2 为解绑 */
    var currentCommand = 0
    private val deviceControlCallback by lazy { MoreDeviceControlCallback(this) }

    /** 发送解绑指令 */
    fun unbindDevice() {
        // Set before sending, because the callback's success branch reads this value to recognise
        // an unbind.
        currentCommand = 2
        baseView.showLoading()
        LogUtils.registerCallback(deviceControlCallback)
        if (AppConfig.isNewProtocol) {
            LogUtils.sendNewCommand(2)
        } else {
            LogUtils.sendCommand(2)
        }
    }

    override fun release() {
        w6_2.c(deviceControlCallback)
    }
}

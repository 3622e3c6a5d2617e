/*
 * Shows the personal QR code screen. It creates a NotifyPresenter and the view binding, registers
 * two data subscriptions through BasePresenter in initData, and sets the title bar listener in
 * initView.
 */
package com.example.test.ui.mine.activity

import android.content.Context
import android.view.View

import com.example.test.R
import com.example.test.presenter.mine.UserShareDataMapper
import com.example.test.ui.XXBaseActivity
import app.account.NotifyPresenter
import app.account.QrCodeCallback
import app.binding2.PersonalQrBinding
import app.device2.PresenterBridge
import app.mvp.base.BasePresenter
import contract.ActivityHost

/**
 *
 * @description 个人二维码
 *
 */
class MyQrCodeActivity : XXBaseActivity<NotifyPresenter, PersonalQrBinding>(),
    ActivityHost {

    override fun createPresenter(): NotifyPresenter = NotifyPresenter(this)

    override fun getContext(): Context = this

    override fun createBinding(): PersonalQrBinding = PersonalQrBinding.inflate(layoutInflater)
    override fun getRootView(): View = binding.root

    @Suppress("UNCHECKED_CAST")
    override fun initData() {
        // Subscribes under an empty key: UserShareDataMapper transforms the data and
        // QrCodeCallback 0 receives it. The casts to function types are unchecked.
        BasePresenter.subscribeData(
            "",
            UserShareDataMapper(presenter) as (Any?) -> Any?,
            QrCodeCallback(presenter, 0) as (Any) -> Any
        )
        // A second subscription under the same empty key uses QrCodeCallback 1 as the mapper and
        // QrCodeCallback 2 as the receiver.
        BasePresenter.subscribeData(
            "",
            QrCodeCallback(presenter, 1),
                QrCodeCallback(presenter, 2) as (Any) -> Any
        )
    }

    override fun initView() {
        binding.titleView.run {
            setOnTitleListener(PresenterBridge(this@MyQrCodeActivity, 12))
        }
    }

    companion object {
        const val defaultCode = 0
    }

}

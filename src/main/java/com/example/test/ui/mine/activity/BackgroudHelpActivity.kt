/*
 * Shows a screen with only a title bar whose back button closes it. It builds a
 * DialMarketPresenter with the argument 17 and loads no data in initData.
 */
package com.example.test.ui.mine.activity

import android.content.Context
import android.view.View
import app.binding2.TitleBarBinding
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import contract.HelpView
import app.mvp.base.BasePresenter

class BackgroudHelpActivity : XXBaseActivity<DialMarketPresenter, TitleBarBinding>(), HelpView {
    override fun createPresenter(): BasePresenter? {
        return DialMarketPresenter(this, 17)
    }

    override fun getRootView(): View {
        return binding.rootView
    }

    override fun inflateBinding(): TitleBarBinding {
        return TitleBarBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The back arrow only finishes the activity, so nothing is saved or returned to the
        // caller.
        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {
                finish()
            }
        })
    }

    override fun initData() {
    }

    override fun getContext(): Context = this
}

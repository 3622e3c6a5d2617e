/*
 * Base activity that creates a view binding, sets its root as the content view, then calls
 * initView, initData and initListener in that order, so subclasses can use mBinding in all three.
 * It also keeps at most one XPopup loading dialog.
 */
package com.example.test.ui.translate

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView

abstract class XktBaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var mBinding: VB

    private var mLoadingView: LoadingPopupView? = null

    abstract fun getBinding(): VB

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = getBinding()
        setContentView(mBinding.root)
        initView()
        initData()
        initListener()
    }

    fun showLoading(msg: String? = null) {
        // A dialog that is already showing is kept, so repeated calls do not stack popups.
        if (null != mLoadingView && mLoadingView!!.isShown()) {
            return
        }
        mLoadingView = XPopup.Builder(this)
            .asLoading(msg, LoadingPopupView.Style.Spinner)
        mLoadingView?.show()
    }

    fun dismissLoading() {
        mLoadingView?.dismiss()
        // Cleared so the next showLoading builds a fresh popup.
        mLoadingView = null
    }
}

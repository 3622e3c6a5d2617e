package com.example.test.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.dialog.LoadingDialog
import lazy.LazyValue

/**
 * The base of the app's screens. A screen gives its view binding (inflateBinding,
 * createViewBinding or createBinding), its root view (getRootView or getContentView, else the
 * binding's root) and its presenter (createPresenter); onCreate sets the root as content, then
 * runs initView and initData. The presenter is let go in onDestroy. One wait dialog serves
 * showLoading / showProgress and their hide calls.
 */
abstract class XXBaseActivity<P, B> : AppCompatActivity() {

    val presenterLazy: LazyValue = lazy.a_2.a { createPresenter() }

    val bindingLazy: LazyValue = lazy.a_2.a { inflateBinding() ?: createViewBinding() ?: createBinding() }

    @Suppress("UNCHECKED_CAST")
    val binding: B
        get() = bindingLazy.value as B

    val viewBinding: B
        get() = binding

    val mBinding: B
        get() = binding

    val bind: B
        get() = binding

    private val loadingLazy = lazy { LoadingDialog(this) }

    private val loadingDialog: LoadingDialog
        get() = loadingLazy.value

    open fun createPresenter(): Any? = null

    open fun inflateBinding(): Any? = null

    open fun createViewBinding(): Any? = null

    open fun createBinding(): Any? = null

    open fun getRootView(): View? = null

    open fun getContentView(): View? = null

    abstract fun initView()

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    fun getPresenter(): P = presenterLazy.value as P

    /** The presenter, under the property name that the Kotlin screens read. */
    @get:JvmName("presenterValue")
    val presenter: P
        get() = getPresenter()

    /** Activity-result launchers are registered here, before the activity is started. */
    open fun registerResultLauncher(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResultLauncher(savedInstanceState)
        val root = getRootView() ?: getContentView() ?: (binding as? ViewBinding)?.root ?: (binding as? o3.a_2)?.b() ?: binding as View
        setContentView(root)
        onMapCreate(savedInstanceState)
        initView()
        initData()
    }

    /** Runs after the content view is set and before initView; screens with a map create it here. */
    open fun onMapCreate(savedInstanceState: Bundle?) {}

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
        if (presenterLazy.isInitialized()) {
            when (val presenter = presenterLazy.value) {
                is app.mvp.base.BasePresenter -> { presenter.detached = true; presenter.detach() }
                is com.example.baselibrary.preseneter.BasePresenter<*> -> presenter.release()
            }
        }
    }

    open fun getContext2(): Context = this

    open fun showLoading() {
        loadingDialog.setMessageVisibility(View.GONE)
        if (!loadingDialog.isShowing && !isFinishing) {
            loadingDialog.show()
        }
    }

    fun showLoading(messageRes: Int) {
        loadingDialog.setMessage(messageRes)
        if (!loadingDialog.isShowing && !isFinishing) {
            loadingDialog.show()
        }
    }

    fun hideLoading() {
        if (loadingLazy.isInitialized() && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    fun dismissLoading() = hideLoading()

    /** The wait dialog with a message, under the names the ring screens call. */
    open fun showLoadingDialog(messageRes: Int) = showLoading(messageRes)

    open fun dismissLoadingDialog() = hideLoading()

    open fun showProgress() = showLoading()

    open fun hideProgress() = hideLoading()

    open fun showToast(msgId: Int) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show()
    }

    open fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

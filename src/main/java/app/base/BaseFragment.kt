package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import android.content.Context
import app.dialog.LoadingDialog
import presenter.ReminderView

/**
 * The base of the fragments that give their root view through getRootView: onCreateView makes
 * the binding (createBinding), then takes getRootView, else the binding's root, and runs
 * initView, then initData, which sets up the views; loadData runs on every start. The presenter
 * is let go in onDestroy. As the presenters' view it gives the activity as context and one wait
 * dialog.
 */
abstract class BaseFragment<P, B> : Fragment(), ReminderView {
    var binding: B? = null

    /** The binding, under the name that some screens read. */
    val mBinding: B?
        get() = binding

    val presenterLazy = lazy { createPresenter() }

    open fun createPresenter(): Any? = null

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Any? = null

    open fun getRootView(): View? = null

    open fun initView() {}

    open fun initData() {}

    open fun loadData() {}

    @Suppress("UNCHECKED_CAST")
    fun getPresenter(): P = presenterLazy.value as P

    /** The presenter, under the property name that the Kotlin screens read. */
    @get:JvmName("presenterValue")
    val presenter: P
        get() = getPresenter()

    override fun showToast(resId: Int) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
    }

    private val loadingLazy = lazy { LoadingDialog(requireContext()) }

    /** The screen the presenter works with: the fragment's activity. */
    override fun getContext2(): Context = requireActivity()

    override fun showProgress() {
        val dialog = loadingLazy.value
        if (!dialog.isShowing && isAdded) dialog.show()
    }

    override fun hideProgress() {
        if (loadingLazy.isInitialized() && loadingLazy.value.isShowing) loadingLazy.value.dismiss()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container) as B?
        val root = getRootView() ?: (binding as? ViewBinding)?.root ?: (binding as? o3.a_2)?.b()
        initView()
        initData()
        return root
    }

    override fun onStart() {
        super.onStart()
        loadData()
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
        if (presenterLazy.isInitialized()) {
            when (val presenter = presenterLazy.value) {
                is app.mvp.base.BasePresenter -> presenter.detach()
                is com.example.baselibrary.preseneter.BasePresenter<*> -> presenter.release()
            }
        }
    }
}

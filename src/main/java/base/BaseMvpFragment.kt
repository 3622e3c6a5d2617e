package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.dialog.LoadingDialog
import app.mvp.base.BasePresenter
import presenter.ReminderView

/**
 * The base of the MVP fragments. A fragment gives its binding (inflateBinding), its presenter
 * (createPresenter) and optionally its root view (getRootView, else the binding's root).
 * registerActivityLauncher runs in onCreate; setupViews, initViewModel and initData run once the
 * view exists; loadData runs on every start and onStopped on every stop. The binding is let go
 * with the view and the presenter in onDestroy. One wait dialog serves showProgress / showLoading
 * and their hide calls.
 */
abstract class BaseMvpFragment<P : BasePresenter, B : ViewBinding> : Fragment(), ReminderView {
    var binding: B? = null

    val presenterLazy = lazy { createPresenter() }

    private val loadingLazy = lazy { LoadingDialog(requireContext()) }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): Any

    abstract fun createPresenter(): BasePresenter

    open fun getRootView(): View? = null

    open fun registerActivityLauncher() {}

    open fun setupViews() {}

    open fun initViewModel() {}

    open fun initData() {}

    open fun loadData() {}

    open fun onStopped() {}

    open fun getViewContext(): Context = requireContext()

    @Suppress("UNCHECKED_CAST")
    fun getPresenter(): P = presenterLazy.value as P

    /** The presenter, under the property name that the Kotlin fragments read. */
    @get:JvmName("presenterValue")
    val presenter: P
        get() = getPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivityLauncher()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container) as B
        return getRootView() ?: binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initViewModel()
        initData()
    }

    override fun onStart() {
        super.onStart()
        loadData()
    }

    override fun onStop() {
        super.onStop()
        onStopped()
    }

    override fun onDestroyView() {
        dismissLoading()
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenterLazy.isInitialized()) presenterLazy.value.detach()
    }

    override fun getContext2(): Context = getViewContext()

    fun showLoading() {
        val dialog = loadingLazy.value
        dialog.setMessageVisibility(View.GONE)
        if (!dialog.isShowing && isAdded) dialog.show()
    }

    fun dismissLoading() {
        if (loadingLazy.isInitialized() && loadingLazy.value.isShowing) loadingLazy.value.dismiss()
    }

    override fun showProgress() = showLoading()

    override fun hideProgress() = dismissLoading()

    override fun showToast(msgId: Int) {
        Toast.makeText(requireContext(), msgId, Toast.LENGTH_SHORT).show()
    }
}

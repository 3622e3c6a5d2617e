/*
 * Adds one lazily created loading dialog, with its message hidden, to BaseFragment for subclasses
 * to show and dismiss. The dialog is built with requireContext, so the first show must happen
 * while the fragment is attached.
 */
package com.example.test.ui

import android.view.View
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.baselibrary.preseneter.BasePresenter
import app.dialog.LoadingDialog

abstract class XXBaseFragment<P : BasePresenter<*>, B : Any> : BaseFragment<P, B>() {

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext()).apply {
            setMessageVisibility(View.GONE)
        }
    }

    fun showLoadingDialog() {
        loadingDialog.apply {
            setMessageVisibility(View.GONE)
            // Shows the dialog only when it is not already showing, so repeated calls do not show
            // it again.
            if (!isShowing)
            show()
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog.apply {
            dismiss()
        }
    }
}

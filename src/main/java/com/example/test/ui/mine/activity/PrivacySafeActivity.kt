/*
 * Shows a privacy screen with person, health and sport switches and a clear-all button. initData
 * asks the presenter for the switch parameters. onSwitches sets each switch from a list of
 * SwitchBean entries, and handleError turns an error code or message into a toast. A tap on
 * clearALLAv calls presenter.claerData.
 */
package com.example.test.ui.mine.activity

import com.example.test.utils.DeviceSyncHelper
import app.account.HomePresenter
import android.content.Context
import android.view.View
import com.example.network.bean.SwitchBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.CameraCompatHelper
import databinding.PrivacySafeBinding
import toast.ToastUtils
import contract.PrivacySafeView

class PrivacySafeActivity : XXBaseActivity<HomePresenter, PrivacySafeBinding>(), PrivacySafeView,
    View.OnClickListener {

    companion object {
        final val defaultState = 0
    }

    override fun inflateBinding() = PrivacySafeBinding.inflate(layoutInflater, null, false)

    override fun getContext(): Context = this

    override fun createPresenter() = HomePresenter(this)

    override fun getRootView(): View = binding.root

    override fun initView() {
        binding.titleView.setOnTitleListener(app.dispatch3.ActionDispatcher(this, 19))
        binding.clearALLAv.setOnClickListener(this)
    }

    override fun initData() {
        presenter.getSwicthParam()
    }

    fun onSwitches(switchStatus: List<SwitchBean>) {
        // A list with fewer than three entries is ignored whole, so no switch changes. Unknown
        // names are skipped, and a repeated name leaves its last value on the switch.
        if (switchStatus.size < 3) return
        for (bean in switchStatus) {
            when (bean.paraName) {
                "isPerson" -> {
                    // Only the exact string "1" opens a switch; "0", "true" or any other value
                    // closes it.
                    binding.personSwitch.setItemOpen(bean.paraValue == "1")
                }

                "isHealth" -> {
                    binding.healthSwitch.setItemOpen(bean.paraValue == "1")
                }

                "isSport" -> {
                    binding.sportSwitch.setItemOpen(bean.paraValue == "1")
                }
            }
        }
    }

    fun handleError(errCode: Int, message: String) {
        if (errCode == -1) {
            showToast(R.string.str_network_error)
            return
        }
        // A resource ID of 0 means the code has no mapped message. For example, an unmapped code
        // with an empty message ends in the network-error toast, while a non-empty message is
        // shown as is.
        val resID = DeviceSyncHelper.errorMessageRes(errCode)
        if (resID != 0) {
            showToast(resID)
        } else {
            if (message.isNotEmpty()) ToastUtils.show(message) else showToast(R.string.str_network_error)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clearALLAv -> {
                presenter.claerData()
            }
        }
    }

}

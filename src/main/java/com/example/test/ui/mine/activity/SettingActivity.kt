/*
 * Shows the settings screen. It builds its binding from the inflated layout and fills the unit,
 * temperature and cache rows from a user and cache text that are each loaded once. Row clicks open
 * other screens or a cache dialog. Unit and temperature rows open SelectActivity with the current
 * value, and IntegerValueEvents carrying the same type codes update the user, refresh the row hint
 * and hand the user to the presenter. The activity registers on the event bus in initView and
 * unregisters in onDestroy, so events only reach it between those calls.
 */
package com.example.test.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import app.account.SettingDialogFactory
import app.account.SettingPresenter
import app.binding2.SettingBinding
import app.device2.SettingsModelProvider
import app.dialog.TipsDialog
import app.dispatch3.ActionDispatcher
import com.example.database.table.User
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import contract.SettingView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : XXBaseActivity<SettingPresenter, SettingBinding>(), View.OnClickListener, SettingView {

    /**
     * Computed once on first read and then reused, so the hint set in initData and the empty check
     * in onClick use the same text even if the cache changes later.
     */
    private val cacheStr: String by lazy { SettingDialogFactory(this, 2).invoke() as String }
    /**
     * Built only when first shown, which happens only on a cache click while cacheStr is
     * non-empty.
     */
    private val cacheDialog: TipsDialog by lazy { SettingDialogFactory(this, 1).invoke() as TipsDialog }
    /**
     * Loaded once; the event handler changes this same object, so later clicks open SelectActivity
     * with the updated value. When it is null the unit and temperature rows show no hint and do
     * nothing on click.
     */
    val user: User? by lazy { SettingsModelProvider(9).invoke() as User? }

    override fun inflateBinding(): SettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // id is reassigned before each lookup, so when a lookup returns null the exception below
        // names the view that failed rather than an earlier one.
        var id = R.id.accountSafeAv
        val accountSafeAv = te_2.a(id, view) as ActionItemView?
        if (accountSafeAv != null) {
            id = R.id.backgroudSafe
            val backgroudSafe = te_2.a(id, view) as ActionItemView?
            if (backgroudSafe != null) {
                id = R.id.cacheAv
                val cacheAv = te_2.a(id, view) as ActionItemView?
                if (cacheAv != null) {
                    id = R.id.privacyAv
                    val privacyAv = te_2.a(id, view) as ActionItemView?
                    if (privacyAv != null) {
                        id = R.id.tempAv
                        val tempAv = te_2.a(id, view) as ActionItemView?
                        if (tempAv != null) {
                            id = R.id.titleView
                            val titleView = te_2.a(id, view) as TitleView?
                            if (titleView != null) {
                                id = R.id.unitAv
                                val unitAv = te_2.a(id, view) as ActionItemView?
                                if (unitAv != null) {
                                    // Reached only when all seven lookups returned views; the root
                                    // is cast to LinearLayout, so the layout root must be one.
                                    return SettingBinding(
                                        view as LinearLayout, accountSafeAv, backgroudSafe, cacheAv,
                                        privacyAv, tempAv, unitAv, titleView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getRootView(): View = binding.root

    override fun createPresenter(): SettingPresenter = SettingPresenter(this)

    override fun getContext(): Context = this

    override fun initData() {
        binding.cacheAv.setHintStr(cacheStr)

        // A value of 0 shows metric and any other value shows imperial, so meterUnit 1 and
        // meterUnit 2 both show imperial; temperature follows the same rule with centigrade for 0.
        user?.let { userData ->
            binding.unitAv.setHintStr(
                getString(
                    if (userData.meterUnit == 0)
                        R.string.str_unit_metric
                    else
                        R.string.str_unit_imperial
                )
            )
            binding.tempAv.setHintStr(
                getString(
                    if (userData.tempUnit == 0)
                        R.string.str_temp_centigrade
                    else
                        R.string.str_temp_fahrenheit
                )
            )
        }
    }

    override fun initView() {
        AppUtils.registerEventBus(this)

        // Creates the shared store if none is set yet, so the ?. read below reaches a store
        // instead of yielding null.
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val ringDevice = UserSettingsStore.instance?.ringDevice
        // The unit and temperature rows are hidden only when ringDevice is 1; null or any other
        // value leaves them visible.
        if (ringDevice != null && ringDevice == 1) {
            binding.unitAv.visibility = View.GONE
            binding.tempAv.visibility = View.GONE
        }

        binding.titleView.setOnTitleListener(ActionDispatcher(this, 21))
        // Every row shares this activity's onClick, which picks the action by view id.
        binding.unitAv.setOnClickListener(this)
        binding.accountSafeAv.setOnClickListener(this)
        binding.privacyAv.setOnClickListener(this)
        binding.tempAv.setOnClickListener(this)
        binding.cacheAv.setOnClickListener(this)
        binding.backgroudSafe.setOnClickListener(this)

        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val user = UserSettingsStore.instance?.loggedUser
        // The privacy row is hidden only for a logged-in user whose platform is 2.
        if (user != null && user.platform == 2) {
            binding.privacyAv.visibility = View.GONE
        }
    }

    /**
     * The 1200 ms window uses the shared AppUtils.lastClickTime. With a stored time of 1000, a
     * click at 2100 is ignored (1100 < 1200) and a click at 2300 goes through. If the stored time
     * is later than now, the second condition fails and the click goes through.
     */
    override fun onClick(view: View?) {
        // ignore clicks that follow the previous one within 1.2 seconds
        if (System.currentTimeMillis() - AppUtils.lastClickTime < 1200L &&
            System.currentTimeMillis() >= AppUtils.lastClickTime
        ) return
        AppUtils.lastClickTime = System.currentTimeMillis()

        when (view?.id) {
            R.id.unitAv -> {
                if (user != null) {
                    // The current meterUnit is sent as option_position together with UNIT_TYPE;
                    // onIntegerValueEvent accepts events whose valueType is that same constant.
                    val unitPos = user!!.meterUnit
                    val intent = Intent(this, SelectActivity::class.java)
                    intent.putExtra("select_type", UNIT_TYPE)
                    intent.putExtra("option_position", unitPos)
                    startActivity(intent)
                }
            }
            R.id.tempAv -> {
                if (user != null) {
                    val tempPos = user!!.tempUnit
                    val intent = Intent(this, SelectActivity::class.java)
                    intent.putExtra("select_type", TEMP_TYPE)
                    intent.putExtra("option_position", tempPos)
                    startActivity(intent)
                }
            }
            R.id.accountSafeAv -> {
                startActivity(Intent(this, AccountSafeActivity::class.java))
            }
            R.id.privacyAv -> {
                startActivity(Intent(this, PrivacySafeActivity::class.java))
            }
            R.id.backgroudSafe -> {
                startActivity(Intent(this, BackgroudHelpActivity::class.java))
            }
            R.id.cacheAv -> {
                // An empty cache string shows a toast instead, so the dialog is never built while
                // there is no cache text.
                if (cacheStr.isNotEmpty()) {
                    cacheDialog.show()
                } else {
                    showToast(R.string.str_no_cache)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this the bus would keep a reference to the destroyed activity and could still
        // call onIntegerValueEvent on it.
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntegerValueEvent(integerValueEvent: EventBusBeans.IntegerValueEvent) {
        // Events whose valueType is neither UNIT_TYPE nor TEMP_TYPE are ignored.
        when (integerValueEvent.valueType) {
            TEMP_TYPE -> {
                user?.let { userData ->
                    userData.tempUnit = integerValueEvent.value
                    binding.tempAv.setHintStr(
                        getString(
                            if (userData.tempUnit == 0)
                                R.string.str_temp_centigrade
                            else
                                R.string.str_temp_fahrenheit
                        )
                    )
                }
                // Runs even when user is null, after the hint update, so the presenter gets the
                // same user object with its new tempUnit.
                getPresenter().applyUserUnits(user, TEMP_TYPE)
            }
            UNIT_TYPE -> {
                user?.let { userData ->
                    userData.meterUnit = integerValueEvent.value
                    binding.unitAv.setHintStr(
                        getString(
                            if (userData.meterUnit == 0)
                                R.string.str_unit_metric
                            else
                                R.string.str_unit_imperial
                        )
                    )
                }
                getPresenter().applyUserUnits(user, UNIT_TYPE)
            }
        }
    }

    companion object {
        const val defaultCode = 0
        /**
         * These codes tie the select_type extra sent to SelectActivity to the valueType cases
         * handled in onIntegerValueEvent.
         */
        private const val UNIT_TYPE = 5
        private const val TEMP_TYPE = 6
    }
}

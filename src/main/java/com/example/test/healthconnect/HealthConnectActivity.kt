/*
 * Shows and controls Health Connect export for the signed-in user through a sync switch, a status
 * line, a settings link and a list of permissions with granted marks. Turning the switch on
 * launches the Health Connect permission request, whose result may enable export; turning it off
 * disables export for the recorded owner. Every UI state is recomputed by refresh. It runs on
 * resume, after the permission result, on switch clicks, and whenever either unique export work
 * changes. ownerId is captured once in initView and compared with the current user, so the page
 * shows the login hint if the user has changed since it opened.
 */
package com.example.test.healthconnect

import android.content.Intent
import android.view.View
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.work.WorkManager
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.WebContentActivity
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import databinding.HealthConnectBinding
import java.security.MessageDigest
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mvp.base.BasePresenter
import presenter.ReminderView

class HealthConnectActivity : XXBaseActivity<BasePresenter, HealthConnectBinding>(), ReminderView {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The SupervisorJob keeps one failing refresh from cancelling the scope for later ones; the
     * scope is cancelled in onDestroy.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Each refresh call cancels the previous job, so only the latest one updates the views.
     */
    private var refreshJob: Job? = null
    /**
     * The user id at page open; both export enabling and disabling act only on this id.
     */
    private var ownerId: String? = null
    // Set while the switch state is changed from code, so its listener can ignore it.
    private var updating = false

    /**
     * Registered as a property initializer so it exists before the activity starts. Export is
     * enabled for the owner who asked once any export permission comes back granted; any result,
     * granted or not, triggers a refresh.
     */
    private val permissionLauncher = registerForActivityResult(
        PermissionController.createRequestPermissionResultContract("com.google.android.apps.healthdata")
    ) { granted ->
        val owner = ownerId
        // The owner check stops a result from enabling export for a different user than the one
        // who opened the page.
        if (owner != null && owner == HealthConnectSync.currentUserId() &&
            granted.any { it in HealthConnectWorker.PERMISSIONS.values }) HealthConnectSync.setEnabled(owner, true)
        refresh()
    }

    override fun createPresenter(): BasePresenter =
        object : BasePresenter(this@HealthConnectActivity) {
            override fun detach() {
            }
        }

    override fun getContentView(): View =
        binding.root

    override fun createViewBinding(): HealthConnectBinding =
        HealthConnectBinding.inflate(this.layoutInflater)

    override fun initView() {
        ownerId = HealthConnectSync.currentUserId()
        // The system sends these two actions when asking the app to explain its permission use;
        // the page answers with the privacy policy alone and then closes.
        if (intent.action == "androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE" ||
            intent.action == "android.intent.action.VIEW_PERMISSION_USAGE"
        ) {
            l6_2.c("HealthConnect", "rationale_open action=${intent.action}")
            openPrivacyPolicy()
            finish()
            return
        }
        l6_2.c("HealthConnect", "page_open avail=${HealthConnectSync.sdkStatus()}")
        binding.titleView.setOnTitleListener { finish() }
        binding.syncSwitch.setOnSwitchStatusChangListener { isOpen ->
            if (!updating && isOpen) permissionLauncher.launch(HealthConnectWorker.PERMISSIONS.values.toSet())
            if (!updating && !isOpen) ownerId?.let { HealthConnectSync.setEnabled(it, false) }
        }
        binding.syncSwitch.setOnClickListener { refresh() }
        binding.manageRow.setOnClickListener { startActivity(Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)) }
        binding.privacyRow.setOnClickListener { openPrivacyPolicy() }
        val workManager = WorkManager.getInstance(this)
        // Any state change of either unique work triggers a refresh, so the status line and last
        // write time follow the export work.
        workManager.getWorkInfosForUniqueWorkLiveData("health-connect-export").observe(this) { refresh() }
        workManager.getWorkInfosForUniqueWorkLiveData("health-connect-periodic").observe(this) { refresh() }
    }

    override fun initData() = Unit

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

    private fun openPrivacyPolicy() {
        // Only the exact tag zh-cn selects the Chinese page; every other language gets the English
        // one.
        val language = if (AppUtils.getSystemLanguageTag() == "zh-cn") "zh" else "en"
        val title = getString(R.string.str_privacy_policy)
        val url = String.format("https://www.vendor.example/privacyPolicy_%s.html", *arrayOf<Any>(language))
        val intent = Intent(this, WebContentActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.putExtra("immersive", false)
        startActivity(intent)
    }

    fun refresh() {
        this.refreshJob?.cancel()
        this.refreshJob = coroutineScope.launch {
            val status = HealthConnectSync.sdkStatus()
            val ownerId = this@HealthConnectActivity.ownerId
            // owner is false when no id was captured or the signed-in user differs from it, and
            // enabled is then false as well.
            val owner = ownerId != null && ownerId == HealthConnectSync.currentUserId()
            val enabled = owner && HealthConnectSync.isEnabledFor(ownerId!!)
            updating = true
            binding.syncSwitch.setItemOpen(enabled)
            updating = false
            // SDK_AVAILABLE is the only status that enables the settings row and queries granted
            // permissions.
            binding.manageRow.isEnabled = status == HealthConnectClient.SDK_AVAILABLE
            binding.manageRow.alpha = if (binding.manageRow.isEnabled) 1F else 0.5F
            // Granted permissions are read on the IO dispatcher; any failure falls back to an
            // empty set, so every mark reads ✗.
            val grantedPermissions = withContext(Dispatchers.IO) {
                runCatching {
                    if (status != HealthConnectClient.SDK_AVAILABLE)
                        emptySet<String>()
                    else
                        HealthConnectClient.getOrCreate(this@HealthConnectActivity.applicationContext)
                            .permissionController.getGrantedPermissions()
                }.getOrDefault(emptySet<String>())
            }
            if (!owner) {
                binding.statusHint.setText(R.string.hc_login_required)
            } else {
                // Branches are checked in order. Any other status, including SDK_AVAILABLE,
                // reaches the enabled text once export is on.
                binding.statusHint.setText(when {
                    status == HealthConnectClient.SDK_UNAVAILABLE -> getString(R.string.hc_unavailable)
                    status == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> getString(R.string.hc_install)
                    !enabled -> getString(R.string.hc_disabled)
                    else -> {
                        // The last write time is stored under a SHA-256 hash of the owner id.
                        val digest = MessageDigest.getInstance("SHA-256")
                            .digest(ownerId!!.toByteArray(Charsets.UTF_8))
                        // The key is "last_" plus 64 lowercase hex characters; hash bytes 0x0a and
                        // 0xff, for example, become "0aff". A stored 0 means no write has been
                        // recorded and shows the never text. Any other value is treated as epoch
                        // milliseconds and formatted in the default locale.
                        val last = HealthConnectSync.prefs
                            .getLong("last_" + digest.joinToString("") { "%02x".format(it) }, 0L)
                        getString(R.string.hc_enabled) + "\n" +
                            getString(R.string.hc_last_write, if (last == 0L)
                                getString(R.string.hc_never)
                            else
                                DateFormat.getDateTimeInstance().format(Date(last)))
                    }
                })
            }
            // zip pairs the permission values with the six labels by position, so the values must
            // iterate in the order steps, distance, calories, heart, oxygen, sleep. zip stops at
            // the shorter list, so extra entries on either side are dropped.
            binding.permissions.text = HealthConnectWorker.PERMISSIONS.values.zip(listOf(
                R.string.hc_steps,
                R.string.hc_distance,
                R.string.hc_calories,
                R.string.hc_heart,
                R.string.hc_oxygen,
                R.string.hc_sleep
            )).joinToString("\n") { (permission, label) ->
                val mark = if (status == HealthConnectClient.SDK_AVAILABLE && permission in grantedPermissions) "✓" else "✗"
                "${getString(label)} $mark"
            }
        }
    }
}

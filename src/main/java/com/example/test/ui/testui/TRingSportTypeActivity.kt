/*
 * Shows five sport tiles and, when one is tapped, records a numeric sport type and runs a
 * permission check for it. onClick writes sportType and only then calls requestSportPermissions,
 * which reads that field to choose between two lists of required permissions. If any listed
 * permission is missing, the lazily built tips dialog is shown and the method stops. Otherwise a
 * PermissionRequest is built whose permissions depend on the Android version, with a result
 * handler that gets a different integer for each sport-type and version case.
 */
package com.example.test.ui.testui

import android.Manifest
import android.content.Context
import android.os.Build
import android.view.View
import app.binding2.SportTypeBinding
import app.dialog.TipsDialog
import app.ring.ui.ActionDispatcher
import app.ring.ui.PermissionResultHandler
import app.sport.LazyValueProvider
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import permission.PermissionRequest
import presenter.ReminderView
import permission.PermissionUtils

class TRingSportTypeActivity : XXBaseActivity<DialMarketPresenter,SportTypeBinding>(), ReminderView, View.OnClickListener {
    /**
     * Only the value 4 selects the shorter permission list in requestSportPermissions; any other
     * value, such as 5, 7, 2 or 14 from onClick, adds background location to the check.
     */
    var sportType: Int = 4
    /**
     * Built on first access only, so the dialog exists only once a permission check has failed;
     * the cast throws ClassCastException if the provider returns another type.
     */
    private val tipsDialog: TipsDialog by lazy { LazyValueProvider(this, 18).invoke() as TipsDialog }
    companion object {
        const val defaultSportType = 0
    }
    override fun createPresenter(): DialMarketPresenter {
        return DialMarketPresenter(this, 13)
    }

    override fun getContext2(): Context = throw NullPointerException()

    override fun getRootView(): View = binding.root

    override fun inflateBinding(): SportTypeBinding = SportTypeBinding.inflate(layoutInflater)

    override fun initData() {
    }

    /**
     * Example: with sportType 5 on API 30 or higher, five permissions are checked, including
     * ACCESS_BACKGROUND_LOCATION; if all are held, the request holds ACTIVITY_RECOGNITION and
     * BODY_SENSORS, and its handler gets 0.
     */
    private fun requestSportPermissions(){
        if (sportType==4){
            val permissions: MutableList<String> = ArrayList()
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
            permissions.add(Manifest.permission.BODY_SENSORS)
            // A request is built only when every listed permission is already held; otherwise the
            // tip is shown and nothing else happens.
            if (!PermissionUtils.hasPermissions(
                    this,
                    permissions
                )
            ) {
                tipsDialog.setTipsText(R.string.str_sport_permisson_tips)
                tipsDialog.show()
                return
            }
            // Build.VERSION_CODES.R is API 30: from there on the request leaves out the two
            // external-storage permissions that the lower-version branch adds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                PermissionRequest(this).run {
                    addPermission(Manifest.permission.ACTIVITY_RECOGNITION)
                    addPermission((Manifest.permission.BODY_SENSORS))
                    // The four branches pass 2, 3, 0 and 1, so that integer alone tells the
                    // handler which sport-type and version case built the request.
                    setCallback(PermissionResultHandler(this@TRingSportTypeActivity, 2))
                }
            }else{
                PermissionRequest(this).run {
                    addPermission(Manifest.permission.ACTIVITY_RECOGNITION)
                    addPermission((Manifest.permission.BODY_SENSORS))
                    addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    setCallback(PermissionResultHandler(this@TRingSportTypeActivity, 3))
                }
            }
        }else{
            // Taken for every sportType other than 4; it differs from the branch above only by the
            // added ACCESS_BACKGROUND_LOCATION in the check and by the handler integers.
            val permissions: MutableList<String> = java.util.ArrayList()
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
            permissions.add(Manifest.permission.BODY_SENSORS)
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            if (!PermissionUtils.hasPermissions(this@TRingSportTypeActivity, permissions)) {
                tipsDialog.setTipsText(R.string.str_sport_permisson_tips)
                tipsDialog.show()
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                PermissionRequest(this).run {
                    addPermission(Manifest.permission.ACTIVITY_RECOGNITION)
                    addPermission((Manifest.permission.BODY_SENSORS))
                    setCallback(PermissionResultHandler(this@TRingSportTypeActivity, 0))
                }
            }else{
                PermissionRequest(this).run {
                    addPermission(Manifest.permission.ACTIVITY_RECOGNITION)
                    addPermission(Manifest.permission.BODY_SENSORS)
                    addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    setCallback(PermissionResultHandler(this@TRingSportTypeActivity, 1))
                }
            }
        }
    }
    /**
     * This activity is the click listener for all five tiles, so onClick tells them apart by view
     * id.
     */
    override fun initView() {
        binding.toolbar.setOnViewChildListener(ActionDispatcher(this, 12))
        binding.rlIndoorrun.setOnClickListener(this)
        binding.rlOutdoorrun.setOnClickListener(this)
        binding.rlHealthwalk.setOnClickListener(this)
        binding.rlRidebike.setOnClickListener(this)
        binding.rlClimbmoun.setOnClickListener(this)
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens; each branch sets
     * sportType before the call because requestSportPermissions reads the field rather than taking
     * a parameter.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            binding.rlIndoorrun.id->{
                sportType=4
                requestSportPermissions()
            }
            binding.rlOutdoorrun.id->{
                sportType=5
                requestSportPermissions()
            }
            binding.rlHealthwalk.id->{
                sportType=7
                requestSportPermissions()
            }
            binding.rlRidebike.id->{
                sportType=2
                requestSportPermissions()
            }
            binding.rlClimbmoun.id->{
                sportType=14
                requestSportPermissions()
            }
        }
    }

}

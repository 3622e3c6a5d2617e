/*
 * Lists sport types in a RecyclerView, filled from a string-array resource without its first seven
 * entries, and hands item clicks to a SwitchListener. logSportType writes one diagnostic line
 * under the tag "RingSportPermission". That line holds the caller's text, the sport type, device
 * and SDK details, and the permissions a sport needs on this Android version.
 */
package com.example.test.ui.testui

import android.Manifest
import android.content.Context
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ToolBarBinding
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import app.presenter2.SportPresenter
import app.ring.ui.ActionDispatcher
import app.ring.ui.SwitchListener
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import family.SportTypeAdapter
import presenter.ReminderView

class TRingSportTypeNewActivity : XXBaseActivity<SportPresenter, ToolBarBinding>(), ReminderView,
    View.OnClickListener {

    /**
     * Both fields are assigned in initView; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SportTypeAdapter
    private lateinit var sportTypeList: RecyclerView

    companion object {
        const val defaultSportType = 0
    }

    override fun createPresenter(): SportPresenter {
        return SportPresenter(this)
    }

    override fun getContext2(): Context = throw NullPointerException()

    override fun getRootView(): View = binding.root

    override fun inflateBinding(): ToolBarBinding = ToolBarBinding.inflate(layoutInflater)

    override fun initData() {

    }

    override fun onClick(view: View?) {
    }


    override fun initView() {
        // Looked up by id in the activity's content, not through the inflated ToolBarBinding.
        sportTypeList = findViewById(R.id.sport_type_list)
        binding.ringToolBar.setOnViewChildListener(ActionDispatcher(this, 13))
        val sportArray = resources.getStringArray(R.array.jlrunning_string_array)
        // The array needs at least 7 entries, or subList throws IndexOutOfBoundsException.
        // Example: 10 entries give a 3-item list of entries 7, 8 and 9.
        val sportList = listOf(*sportArray).subList(7, sportArray.size)

        // The activity reference and the list are set before the adapter is attached to the
        // RecyclerView.
        adapter = SportTypeAdapter().apply {
            activity = this@TRingSportTypeNewActivity
            sportTypes = sportList
        }
        val layoutManager = LinearLayoutManager(this)
        sportTypeList.layoutManager = layoutManager
        sportTypeList.adapter = adapter
        val p=SwitchListener(this, 19)
        adapter.setOnItemClickListener(p)
    }

    fun logSportType(sportType: Int, s: String?) {
        val permissions: MutableList<String?> = java.util.ArrayList()
        permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
        permissions.add(Manifest.permission.BODY_SENSORS)
        // Below API 30 the two external-storage permissions are added, matching the lower-version
        // request lists in TRingSportTypeActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val requiredText: String =
            permissions.joinToString("; ", transform = { if (it?.startsWith("android.permission.") == true) it.substring("android.permission.".length) else it.toString() })
        val targetSdk = applicationInfo.targetSdkVersion
        // A null s is written as the text "null" by string concatenation.
        val actionText: String =
           s + " sportType=" + sportType + " app=6.2.4 sdk=" + Build.VERSION.SDK_INT + " android=" + Build.VERSION.RELEASE + " manufacturer=" + Build.MANUFACTURER + " model=" + Build.MODEL + " targetSdk=" + targetSdk
        AppLogger.log("RingSportPermission", "$actionText $requiredText")
    }


}

/*
 * Shows and edits the logged-in user's profile: nickname, avatar, sex, birthday, height, weight
 * and daily step target. initData fills each row from the single User object, or from fixed
 * defaults when there is none. onClick turns the current value into a picker position and opens
 * InputActivity or SelectActivity. The EventBus handlers turn a picked position back into a stored
 * value and refresh the row. Height and weight stay metric on the User and are converted only for
 * display and picking when meterUnit is not 0. Saving hands that same User to PersonalPresenter2,
 * which reports back through onSaveSuccess or onSaveFailed.
 */
package com.example.test.ui.mine.activity

import listener.TitleListener
import android.content.Context
import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.example.database.table.User
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.rb_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import contract.PersonalView
import app.binding2.PersonalActivityBinding
import app.dialog.ListSelectDialog
import app.dialog.PermissionTipDialog
import app.callback5.PersonalDialogProvider
import app.device.callback.CommonHelpers
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.device2.SettingsModelProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import toast.ToastUtils
import app.account.PersonalPresenter2

/**
 * Serves as the PersonalView for its presenter and as the one click listener shared by every
 * profile row.
 */
class PersonalActivity : XXBaseActivity<PersonalPresenter2, PersonalActivityBinding>(),
    PersonalView, View.OnClickListener {

    var selectedIndex = 0

    /**
     * Resolved once and kept. Every event handler edits this same instance, and onSaveSuccess
     * posts it, so edits made on this screen travel with it.
     */
    private val userLazy: User? by lazy { SettingsModelProvider(6).invoke() as User? }
    /**
     * Both dialogs are built on first access through PersonalDialogProvider, with 0 selecting the
     * permission tip and 1 the avatar list, and are then reused.
     */
    val permissionHintDialog by lazy { PersonalDialogProvider(this, 0).invoke() as PermissionTipDialog }
    private val avatarDialogLazy: ListSelectDialog by lazy { PersonalDialogProvider(this, 1).invoke() as ListSelectDialog }
    /**
     * Plain alias, so every read goes through the same lazily resolved instance and never
     * re-queries SettingsModelProvider.
     */
    private val user get() = userLazy

    /** The user as edited on this screen; null when none is logged in. */
    fun getProfileUser(): User? = user

    override fun createViewBinding(): PersonalActivityBinding? {
        return PersonalActivityBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View? = viewBinding.root

    override fun getContext(): Context = this
    fun getAvatarDialog(): ListSelectDialog = avatarDialogLazy



    /**
     * The presenter gets this activity as its view, which is how onSaveSuccess and onSaveFailed
     * are reached after updateProfile.
     */
    override fun createPresenter(): BasePresenter? {
        return PersonalPresenter2(this)
    }

    /**
     * hideLoading closes the spinner opened in onRightClick. The edited User is posted before
     * finish so subscribers elsewhere see the new values.
     */
    override fun onSaveSuccess() {
        hideLoading()
        val user = user
        EventBus.getDefault().post(user)
        finish()
    }

    /**
     * The screen stays open and the in-memory edits are kept, so the user can retry from the title
     * bar.
     */
    override fun onSaveFailed() {
        hideLoading()
        ToastUtils.show(R.string.str_update_user_info_fail)
    }

    /**
     * Every row is filled from user here, and the same formatting is repeated in the event
     * handlers when a row changes.
     */
    override fun initData() {
        presenter.updateUserInfo()
        // A missing avatar becomes an empty string rather than null, and ic_avatar is handed both
        // to the request and to CommonHelpers.buildGlideRequest.
        CommonHelpers.buildGlideRequest(
            Glide.with(this).load(user?.avatar ?: "").o(true).d(
                DiskCacheStrategy.b
            ).i(R.mipmap.ic_avatar), R.mipmap.ic_avatar
        )
            .into(viewBinding.avatarIv)
        viewBinding.nickNameAv.setHintStr(user?.name ?: getString(R.string.str_unset))

        // The defaults shown here match the picker defaults in onClick: index 110 gives 170 cm, 40
        // gives 60 kg and 4 gives 5000 steps.
        if (user == null) {
            viewBinding.sexAv.setHintStr(getString(R.string.str_man))
            val currentTimeMillis = System.currentTimeMillis()
            val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
            var dateStr: String? = null
            try {
                // The formatted date is optional: if formatting throws, the error is logged and
                // the row shows an empty string.
                dateStr = format.format(currentTimeMillis)
            } catch (e: Exception) {
                l6_2.c("$currentTimeMillis date translate error ${e.message}")
            }
            viewBinding.birthdayAv.setHintStr(dateStr ?: "")
            viewBinding.heightAv.setHintStr(String.format(Locale.ENGLISH, "%d%s", 170, getString(
                R.string.str_metric_unit_height)))
            viewBinding.weightAv.setHintStr(String.format(Locale.ENGLISH, "%d%s", 60, getString(
                R.string.str_metric_unit_weight)))
            viewBinding.targetAv.setHintStr(String.format(Locale.ENGLISH, "%d%s", 5000, getString(
                R.string.str_unit_step)))
        } else {
            user?.run {
                viewBinding.sexAv.setHintStr(getString(if (sex == 1) R.string.str_man else R.string.str_woman))
                // birthday is stored as a string of epoch seconds, so it is scaled to milliseconds
                // before formatting.
                val time = birthday.toLong() * 1000
                val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                var dateStr: String? = null
                try {
                    dateStr = format.format(time)
                } catch (e: Exception) {
                    l6_2.c("$time date translate error ${e.message}")
                }
                viewBinding.birthdayAv.setHintStr(dateStr ?: "")
                
                // 确保 stepsTarget 有默认值
                if (stepsTarget == 0) {
                    // This writes into the shared User, so a save from this screen sends 8000 even
                    // if the target row was never touched.
                    stepsTarget = 8000  // 默认8000步
                }
                
                viewBinding.targetAv.setHintStr(
                    String.format(
                        Locale.ENGLISH,
                        "%d%s",
                        stepsTarget,
                        getString(R.string.str_unit_step)
                    )
                )

                // meterUnit 0 means metric. Height is shown truncated to whole centimetres and
                // weight with one decimal.
                if (meterUnit == 0) {
                    viewBinding.heightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH,
                            "%d%s",
                            height.toInt(),
                            getString(R.string.str_metric_unit_height)
                        )
                    )
                    viewBinding.weightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH,
                            "%.1f%s",
                            weight.toFloat(),
                            getString(R.string.str_metric_unit_weight)
                        )
                    )
                } else {
                    // Stored centimetres are converted to inches before rb_2.a, for example 170 cm
                    // gives 66.93 going in.
                    viewBinding.heightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH,
                            "%d%s",
                            rb_2.a(height.toFloat() * 0.393701F),
                            getString(R.string.str_imperial_unit_height)
                        )
                    )
                    // Stored kilograms are converted to pounds for display only, for example 60 kg
                    // shows as 132.3.
                    viewBinding.weightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH,
                            "%.1f%s",
                            weight.toFloat() * 2.205F,
                            getString(R.string.str_imperial_unit_weight)
                        )
                    )
                }
            }
        }
    }

    override fun initView() {
        // Registration lets the @Subscribe handlers below receive events. It is undone in
        // onDestroy.
        AppUtils.registerEventBus(this)

        // Ensure the singleton is initialized
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }

        val ringDevice = UserSettingsStore.instance?.getRingDevice()
        
        // ringDevice 为 1 时隐藏目标步数设置
        if (ringDevice != null && ringDevice == 1) {
            // INVISIBLE rather than GONE keeps the row's space in the layout, so the other rows do
            // not shift.
            viewBinding.targetAv.setVisibility(View.INVISIBLE)
        }
        
        viewBinding.titleView.setOnTitleListener(object : TitleListener {
            override fun onBackClick() = finish()

            /** The right icon saves the edited profile, locally and to the server. */
            override fun onRightClick() {
                // The presenter receives the same instance the event handlers edited, so every
                // pending change is included in the save.
                presenter.user = user
                showLoading()
                presenter.updateProfile()
            }
        })
        viewBinding.nickNameAv.setOnClickListener(this)
        viewBinding.birthdayAv.setOnClickListener(this)
        viewBinding.sexAv.setOnClickListener(this)
        viewBinding.heightAv.setOnClickListener(this)
        viewBinding.weightAv.setOnClickListener(this)
        viewBinding.targetAv.setOnClickListener(this)
        viewBinding.avatarLayout.setOnClickListener(this)
    }

    override fun onClick(view: View?) {

        // The second condition lets clicks through when the clock reads earlier than lastSyncTime,
        // so a clock set back cannot block clicks. The timestamp is shared through AppUtils rather
        // than kept per screen.
        if (System.currentTimeMillis() - AppUtils.lastSyncTime < 1200L && System.currentTimeMillis() >= AppUtils.lastSyncTime) {
            return
        }
        //点击最小间隔为1200ms
        AppUtils.lastSyncTime = System.currentTimeMillis()
        // The select_type values sent here match the valueType cases in onIntegerEvent: 0 sex, 2
        // height, 3 weight and 4 target. Birthday, type 1, comes back as a DateValueEvent instead.
        when (view?.id) {
            R.id.nickNameAv -> {
                startActivity(
                    Intent(this, InputActivity::class.java).putExtra(
                        "data",
                        user?.name ?: ""
                    ).putExtra("data_type", 0)
                )
            }
            R.id.birthdayAv -> {
                // The picker receives milliseconds, either now or the stored birthday seconds
                // times 1000.
                val cTime =
                    if (user == null) System.currentTimeMillis() else 1000 * user!!.birthday.toLong()
                startActivity(
                    Intent(this, SelectActivity::class.java).putExtra(
                        "select_type", 1
                    ).putExtra("option_date", cTime)
                )
            }

            R.id.sexAv -> {
                // Sex is stored 1-based and the picker is 0-based, so sex 1 maps to position 0.
                // onIntegerEvent adds the 1 back.
                val index = if (user == null) 0 else user!!.sex - 1
                startActivity(
                    Intent(this, SelectActivity::class.java).putExtra(
                        "select_type", 0
                    ).putExtra("option_position", index)
                )
            }

            R.id.heightAv -> {

                // The position is the offset from a 60 cm base, or from that base converted to
                // inches, for example 170 cm gives 110. With no user, 220 - 110 also gives 110.
                val index = if (user == null) {
                    220 - 110
                } else {
                    if (user!!.meterUnit == 0) {
                        user!!.height.toInt() - 60
                    } else {
                        rb_2.a(user!!.height.toFloat() * 0.393701f) - rb_2.a(60 * 0.393701f)
                    }
                }

                startActivity(
                    Intent(this, SelectActivity::class.java).putExtra(
                        "select_type", 2
                    ).putExtra("option_position", index)
                )
            }

            R.id.weightAv -> {
                // Whole units become an offset from 20 kg, or its pound equivalent, and the tenths
                // digit becomes the second position. For example, 60.5 kg gives 40 and 5.
                var index = 60 - 20
                var index2 = 0
                if (user != null) {
                    var weightX = if (user!!.meterUnit == 0) {
                        user!!.weight.toFloat()
                    } else {
                        user!!.weight.toFloat() * 2.205f
                    }

                    // Locale.ENGLISH guarantees a dot separator, so the split always yields the
                    // whole and tenths parts.
                    val arrayList =
                        String.format(Locale.ENGLISH, "%.1f", weightX).split(".")

                    index =
                        arrayList[0].toInt() - (if (user!!.meterUnit == 0) 20 else rb_2.a(
                            20.0f * 2.205f
                        ))
                    index2 = arrayList[1].toInt()
                }

                startActivity(
                    Intent(this, SelectActivity::class.java).putExtra(
                        "select_type", 3
                    ).putExtra("option_position", index).putExtra("option_position2", index2)
                )
            }

            R.id.targetAv -> {
                // Targets are in 1000-step positions counted from 1000, so 8000 gives 7. A zero or
                // negative target falls back to 4, which is 5000.
                val index = if (user == null) 5000 / 1000 - 1 else if (user!!.stepsTarget > 0) {
                    user!!.stepsTarget / 1000 - 1
                } else {
                    4
                }
                startActivity(
                    Intent(this, SelectActivity::class.java).putExtra(
                        "select_type", 4
                    ).putExtra("option_position", index)
                )
            }

            R.id.avatarLl -> {
                getAvatarDialog().show()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntegerEvent(integerValueEvent: EventBusBeans.IntegerValueEvent) {
        if (user != null) {
            // Each branch returns from the whole method once handled. Any other valueType, or a
            // null user, leaves everything unchanged.
            val unit = integerValueEvent.valueType
            run {
                if (unit == 0) {
                    // Position 0 becomes sex 1, and only sex 1 is shown as man.
                    user!!.sex = integerValueEvent.value + 1
                    viewBinding.sexAv.setHintStr(getString(if (user!!.sex == 1) R.string.str_man else R.string.str_woman))
                    return
                }

                if (unit == 2) {

                    var heightBase = 60

                    val unitStr: String
                    if (user!!.meterUnit == 1) {
                        heightBase = rb_2.a(60 * 0.393701f)
                        unitStr = getString(R.string.str_imperial_unit_height)
                    } else {
                        unitStr = getString(R.string.str_metric_unit_height)
                    }

                    // The picked position plus the base gives the displayed height, for example
                    // 110 + 60 = 170 cm. Imperial inches are stored as centimetres at 2.54 per
                    // inch.
                    val height = integerValueEvent.value + heightBase

                    user!!.height = if (user!!.meterUnit == 1) {
                        height * 2.54f
                    } else {
                        height.toFloat()
                    }.toDouble()
                    viewBinding.heightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH, "%d%s", height, unitStr
                        )
                    )
                    return
                }

                if (unit == 3) {
                    val unitStr: String
                    var weightBase = 20

                    if (user!!.meterUnit == 1) {
                        weightBase = rb_2.a(20 * 2.205f)
                        unitStr = getString(R.string.str_imperial_unit_weight)
                    } else {
                        unitStr = getString(R.string.str_metric_unit_weight)
                    }

                    // Whole and tenths positions are recombined, for example 20 + 40 + 5 * 0.1 =
                    // 60.5.
                    val weight = weightBase + integerValueEvent.value.toFloat() + integerValueEvent.value2 * 0.1f


                    // Pounds are converted back at 0.453592 so the User always holds kilograms.
                    user!!.weight = if (user!!.meterUnit == 0) {
                         weight
                    } else {
                        weight * 0.453592f
                    }.toDouble()

                    viewBinding.weightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH, "%.1f%s", weight, unitStr

                        )
                    )
                    return
                }

                if (unit == 4) {
                    // The inverse of the onClick mapping: position 7 gives 8000 steps.
                    user!!.stepsTarget = (integerValueEvent.value + 1) * 1000
                    viewBinding.targetAv.setHintStr(
                        String.format(
                            Locale.ENGLISH,
                            "%d%s",
                            user!!.stepsTarget,
                            getString(R.string.str_unit_step)
                        )
                    )
                    return
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextEvent(textEditEvent: EventBusBeans.TextEditEvent) {
        if (user != null) {
            // Only the shared User is updated. The row below is refreshed even when no user
            // exists, and a null text shows the unset label.
            user!!.name = textEditEvent.text
        }
        viewBinding.nickNameAv.setHintStr(textEditEvent.text ?: getString(R.string.str_unset))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateEvent(dateValueEvent: EventBusBeans.DateValueEvent) {
        if (user != null) {
            // Milliseconds are truncated to whole seconds, for example 946684800123 is stored as
            // "946684800".
            user!!.birthday = (dateValueEvent.date.time / 1000).toString()
            val time = user!!.birthday.toLong() * 1000
            val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
            val dateStr: String? = try {
                format.format(time)
            } catch (e: Exception) {
                l6_2.c("$time date translate error ${e.message}")
                null
            }
            viewBinding.birthdayAv.setHintStr(dateStr ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super.onDestroy stops picker events from reaching this finished
        // screen.
        AppUtils.unregisterEventBus(this)
    }

    companion object {
        const val ZERO = 0
    }


}

/*
 * Shows the profile user's avatar, nickname, sex, birthday, height, weight and step target, and
 * lets each be changed before saving through PersonalPresenter. initView registers this activity
 * on the EventBus and wires the row click listeners. initData fills each row's hint from the
 * cached user, or from fixed defaults when there is none. Tapping a row opens InputActivity or
 * SelectActivity seeded with the current value as a picker position, and the @Subscribe handlers
 * write the value that comes back into the same cached User and refresh its row. The presenter's
 * save callbacks then publish or report that object, and onDestroy unregisters from the bus.
 */
package com.example.test.ui.mine.activity

import app.account.PersonalDialogFactory
import app.account.PersonalPresenter
import android.content.Context
import android.content.Intent
import android.view.View
import app.device2.PresenterBridge
import app.device2.SettingsModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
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
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

class PersonalJLActivity :
    XXBaseActivity<PersonalPresenter, PersonalActivityBinding>(),
    PersonalView,
    View.OnClickListener {
    /**
     * Computed once on first access and then cached, so every getProfileUser call returns the same
     * object; the event handlers change it in place, and onSaveSuccess posts and stores that same
     * instance.
     */
    private val userLazy by lazy(SettingsModelProvider(DEFAULT_VALUE + 6))
    var pickType: Int = DEFAULT_VALUE

    val permissionHintDialog by lazy { PersonalDialogFactory(this, 1).invoke() as PermissionTipDialog }

    private val avatarDialogLazy by lazy(PersonalDialogFactory(this, 2))

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createPresenter(): BasePresenter {
        return PersonalPresenter(this)
    }


    fun getLoadingView(): View {
        return binding.root
    }

    override fun getContext2(): Context {
        return this
    }

    override fun createViewBinding(): PersonalActivityBinding {
        return PersonalActivityBinding.inflate(layoutInflater)
    }

    /**
     * Null when the provider yields no User; every caller checks for null before touching the
     * fields.
     */
    fun getProfileUser(): User? {
        return userLazy as User?
    }

    /** The user as edited on this screen, which the title's save sends on; null when none is logged in. */
    fun buildUser(): User? = getProfileUser()

    fun getAvatarDialog(): ListSelectDialog {
        return avatarDialogLazy as ListSelectDialog
    }

    /**
     * The edited user is posted even when null; only an existing user is saved to
     * UserSettingsStore with a UnitEvent(99) posted after it, and the screen finishes in both
     * cases.
     */
    override fun onSaveSuccess() {
        hideProgress()
        EventBus.getDefault().post(getProfileUser())
        getProfileUser()?.let {
            UserSettingsStore.getInstance()?.saveUserInfo(it)
            EventBus.getDefault().post(EventBusBeans.UnitEvent(99))
        }
        finish()
    }

    /**
     * The screen stays open, so the edits remain on the cached user and can be saved again.
     */
    override fun onSaveFailed() {
        hideProgress()
        ToastUtils.show(R.string.str_update_user_info_fail)
    }

    override fun initData() {
        // The rows below are filled from the cached user as soon as this call returns.
        getPresenter().getUserInfo()
        // Memory and disk caching are both off, so the avatar is fetched again on every load;
        // ic_avatar shows while loading and on error.
        Glide.with(this)
            .load(getProfileUser()?.avatar ?: "")
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.mipmap.ic_avatar)
            .error(R.mipmap.ic_avatar)
            .into(binding.avatarIv)
        binding.nickNameAv.setHintStr(getProfileUser()?.name?:getString(R.string.str_unset))
        // With no user, the hints match the defaults the pickers open on: man, today, 170 cm, 60.0
        // kg and 5000 steps.
        if (getProfileUser() == null) {
            binding.sexAv.setHintStr(getString(R.string.str_man))
            val currentTimeMillis = System.currentTimeMillis()
            // Locale.ENGLISH keeps the digits and separators the same on every device locale.
            val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
            val dateText = try {
                format.format(currentTimeMillis)
            } catch (e: Exception) {
                // If formatting throws, the message goes to l6_2.c and the birthday row shows an
                // empty hint.
                l6_2.c("$currentTimeMillis date translate error ${e.message}")
                null
            }
            binding.birthdayAv.setHintStr(dateText ?: "")
            binding.heightAv.setHintStr(
                String.format(Locale.ENGLISH, "%d%s", 170, getString(R.string.str_metric_unit_height))
            )
            binding.weightAv.setHintStr(
                String.format(Locale.ENGLISH, "%.1f%s", 60.0, getString(R.string.str_metric_unit_weight))
            )
            binding.targetAv.setHintStr(
                String.format(Locale.ENGLISH, "%d%s", 5000, getString(R.string.str_unit_step))
            )

        } else {
            getProfileUser()?.apply {
                binding.sexAv.setHintStr(getString(if (sex == 1) R.string.str_man else R.string.str_woman))
                // The birthday is stored as a string of epoch seconds, so it is multiplied into
                // milliseconds for the formatter, e.g. "946684800" becomes 946684800000.
                val birthdayMillis = birthday.toLong() * 1000
                val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                val dateText = try {
                    format.format(birthdayMillis)
                } catch (e: Exception) {
                    l6_2.c("$birthdayMillis date translate error ${e.message}")
                    null
                }
                binding.birthdayAv.setHintStr(dateText ?: "")
                // A zero target is replaced on the cached user itself, so a later save also sends
                // 8000.
                if (stepsTarget == 0) {
                    stepsTarget = 8000
                }
                binding.targetAv.setHintStr(
                    String.format(Locale.ENGLISH, "%d%s", stepsTarget, getString(R.string.str_unit_step))
                )

                // meterUnit 0 shows the stored values unchanged; any other value takes the
                // imperial branch.
                if (meterUnit == 0) {
                    binding.heightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH, "%d%s", height.toInt(),
                            getString(R.string.str_metric_unit_height)
                        )
                    )

                    binding.weightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH, "%.1f%s", weight.toFloat(),
                            getString(R.string.str_metric_unit_weight)
                        )
                    )
                } else {
                    // Stored values are metric: centimetres to inches, kilograms to pounds
                    binding.heightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH, "%d%s", rb_2.a(height.toFloat() * 0.393701f),
                            getString(R.string.str_imperial_unit_height)
                        )
                    )
                    // For example, 60 kg shows as 60 × 2.205 = 132.3 pounds.
                    binding.weightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH, "%.1f%s", weight.toFloat().times(2.205f),
                            getString(R.string.str_imperial_unit_weight)
                        )
                    )
                }


            }
        }
    }

    override fun initView() {
        // Pairs with unregisterEventBus in onDestroy; the @Subscribe handlers get events only
        // between these two calls.
        AppUtils.registerEventBus(this)
        val ringDevice = UserSettingsStore.getInstance()?.getRingDevice()
        // A ring device value of 1 hides the step target row, and INVISIBLE keeps its space in the
        // layout.
        if (ringDevice == DEFAULT_VALUE+1) {
            binding.targetAv.visibility = View.INVISIBLE
        }
        binding.titleView.setOnTitleListener(PresenterBridge(this, 13))
        binding.nickNameAv.setOnClickListener(this)
        binding.birthdayAv.setOnClickListener(this)
        binding.sexAv.setOnClickListener(this)
        binding.heightAv.setOnClickListener(this)
        binding.weightAv.setOnClickListener(this)
        binding.targetAv.setOnClickListener(this)
        binding.avatarLayout.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Picked values do not come back as an activity result but through the @Subscribe handlers
        // below, whose valueType numbers match the select_type extras sent here.
        when (view?.id) {
            R.id.nickNameAv -> {
                startActivity(Intent(this, InputActivity::class.java).apply {
                    putExtra("data", getProfileUser()?.name?:"")
                    putExtra("data_type", 0)
                })
            }
            R.id.birthdayAv -> {
                startActivity(Intent(this, SelectActivity::class.java).apply {
                    putExtra("select_type", 1)
                    // The picker gets milliseconds: the stored seconds times 1000, or the current
                    // time when there is no user.
                    putExtra("option_date", if (getProfileUser()==null) System.currentTimeMillis() else (getProfileUser()!!.birthday.toLong()*1000))
                })
            }
            R.id.sexAv -> {
                startActivity(Intent(this, SelectActivity::class.java).apply {
                    putExtra("select_type", 0)
                    // Sex is stored from 1 while picker positions start at 0, so sex 1 opens
                    // position 0; onIntegerEvent adds the 1 back.
                    putExtra("option_position", if (getProfileUser()==null) 0 else (getProfileUser()!!.sex - 1))
                })
            }
            R.id.heightAv -> {
                // The metric position is centimetres minus 60, e.g. 170 cm gives 110, which is
                // also the default with no user; imperial uses rb_2.a of 23.622059 as the offset.
                startActivity(Intent(this, SelectActivity::class.java).apply {
                    putExtra("select_type", 2)
                    putExtra(
                        "option_position", if (getProfileUser()==null) 110 else (if (getProfileUser()!!.meterUnit==0) (getProfileUser()!!.height.toInt() - 60) else (rb_2.a(getProfileUser()!!.height.toFloat() * 0.393701f) - rb_2.a(23.622059f))))
                })
            }
            R.id.weightAv -> {
                startActivity(Intent(this, SelectActivity::class.java).apply {
                    (getProfileUser()?.let {
                        // Weight is split into whole and tenths positions, e.g. 65.3 kg formats as
                        // "65.3", giving option_position 65 − 20 = 45 and option_position2 3;
                        // Locale.ENGLISH makes sure the "." the split relies on is used.
                        val weightParts = String.format(
                                Locale.ENGLISH, "%.1f", (if (it.meterUnit==0) it.weight.toFloat() else (it.weight.toFloat()
                                    .times(2.205f))))
                            .split(".")
                        putExtra("select_type", 3)
                        putExtra(
                            "option_position", weightParts[0].toInt() - (if (it.meterUnit==0) 20 else rb_2.a(44.1f))
                        )
                        putExtra("option_position2", weightParts[DEFAULT_VALUE+1].toInt())
                    } ?: run {
                        // With no user the picker opens at 40 and 0, which is 60.0 kg on the
                        // metric base of 20.
                        putExtra("select_type", 3)
                        putExtra("option_position", 40)
                        putExtra("option_position2", 0)   })
                })
            }
            R.id.targetAv -> {
                startActivity(Intent(this, SelectActivity::class.java).apply {
                    // The position is thousands minus one, e.g. 8000 steps gives 7; with no user
                    // or a non-positive target it opens at 4, which is 5000.
                    putExtra("select_type", 4)
                    putExtra(
                        "option_position", (if (getProfileUser()==null) 4 else (if (getProfileUser()!!.stepsTarget>0) (getProfileUser()!!.stepsTarget /1000 -1) else 4)))
                })
            }
            R.id.avatarLl -> {
                getAvatarDialog().show()
            }
        }
    }

    /**
     * Runs on the main thread because it updates views; with no user the event is ignored
     * entirely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntegerEvent(integerValueEvent: EventBusBeans.IntegerValueEvent) {
        getProfileUser()?.apply {
            when (integerValueEvent.valueType) {
                DEFAULT_VALUE -> {
                    // Position 0 becomes sex 1, the inverse of the sex − 1 sent in onClick.
                    sex = integerValueEvent.value +DEFAULT_VALUE+1
                    binding.sexAv.setHintStr(getString(if (sex == 1) R.string.str_man else R.string.str_woman))
                }
                3 -> {
                    val weightBase = 20.let { if (meterUnit==DEFAULT_VALUE+1) rb_2.a(44.1f) else it }
                    // Reverses the weight encoding, e.g. 45 + 20 + 3 × 0.1 = 65.3 in metric; in
                    // imperial the picked pounds are stored as kilograms via × 0.453592, while the
                    // row shows the pounds as picked.
                    val pickedWeight = integerValueEvent.value + weightBase+integerValueEvent.value2.times(0.1f)
                    weight = (if (meterUnit==0) pickedWeight else pickedWeight.times(0.453592f)).toDouble()
                    binding.weightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH, "%.1f%s", pickedWeight,
                            getString(if (meterUnit==1) R.string.str_imperial_unit_weight else R.string.str_metric_unit_weight)
                        )
                    )
                }
                2 -> {
                    val heightBase = 60.minus(0).let { if (meterUnit==DEFAULT_VALUE+1) rb_2.a(23.622059f) else it }
                    // The position plus the base gives the height, e.g. 110 + 60 = 170 cm;
                    // imperial inches are stored as centimetres, e.g. 67 in becomes 170.18, while
                    // the row shows the inches.
                    val pickedHeight = integerValueEvent.value + heightBase
                    height = if (meterUnit==DEFAULT_VALUE+1) pickedHeight.times(2.54f).toDouble() else pickedHeight.toDouble()
                    binding.heightAv.setHintStr(
                        String.format(
                            Locale.ENGLISH, "%d%s", pickedHeight,
                            getString(if (meterUnit==1) R.string.str_imperial_unit_height else R.string.str_metric_unit_height)
                        )
                    )
                }
                4 -> {
                    // The inverse of the target position, e.g. position 7 gives (7 + 1) × 1000 =
                    // 8000 steps.
                    stepsTarget = integerValueEvent.value.plus(1).times(1000)
                    binding.targetAv.setHintStr(
                        String.format(Locale.ENGLISH, "%d%s", stepsTarget, getString(R.string.str_unit_step))
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTextEvent(textEditEvent: EventBusBeans.TextEditEvent) {
        // The name is stored only when a user exists, but the row hint updates either way, showing
        // str_unset for null text.
        getProfileUser()?.apply {
            name = textEditEvent.text
        }
        binding.nickNameAv.setHintStr(textEditEvent.text ?: getString(R.string.str_unset))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateEvent(dateValueEvent: EventBusBeans.DateValueEvent) {
        getProfileUser()?.apply {
            // Kept as whole seconds, so the milliseconds of the picked date are dropped, e.g.
            // 946684800123 ms stores "946684800"; the hint is then formatted from that shortened
            // value.
            birthday = (dateValueEvent.date.time / 1000).toString()
            val birthdayMillis = birthday.toLong().times(1000)
            val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
            val dateText = try {
                format.format(birthdayMillis)
            } catch (e: Exception) {
                l6_2.c("$birthdayMillis date translate error ${e.message}")
                null
            }
            binding.birthdayAv.setHintStr(dateText ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initView, so the handlers stop receiving events once
        // the activity is destroyed.
        AppUtils.unregisterEventBus(this)
    }
}

/*
 * Shows a list of options read from a string array, where exactly one item is checked. When opened
 * with type 0, the page asks the device for its reminder mode and checks the matching row. The
 * chosen index is kept in two places: the isCheck flags on the OptionModel list and reminderMode
 * on a shared ReminderModeBean. A list click and a device reply both update these two places and
 * then redraw every row. The presenter reports saving through onSaveSuccess, which shows a toast
 * and leaves, or onSaveFailed, which shows a toast and stays.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.n_2
import com.example.blesdk.bean.function.ReminderModeBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.OptionAdapter
import com.example.test.ui.device.model.OptionModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import toast.ToastUtils
import databinding.ActivityOptionBinding
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.ReminderModePresenter
import screen.ReminderScreen
import app.core.DividerBuilder

class OptionActivity : XXBaseActivity<ReminderModePresenter, ActivityOptionBinding>(),
    ReminderScreen {
    // 0 opens the page for the reminder mode of the device
    private val initialFlag: Int? by lazy {
        // With no intent this gives null, which fails every == 0 check. A missing extra gives 0.
        intent?.getIntExtra("type", 0)
    }
    private val secondaryLazy by lazy {
        intent!!.getIntExtra("option", 0x00)
    }

    /**
     * Copies the resource ids out of drawableOptions, with -1 for any entry that has no resource,
     * then recycles the TypedArray.
     */
    private val valuesLazy: IntArray by lazy {
        val typedArray: TypedArray = resources.obtainTypedArray(R.array.drawableOptions)
        val length = typedArray.length()
        val array = IntArray(length) { it: Int ->
            typedArray.getResourceId(it, -1)
        }
        typedArray.recycle()
        array
    }

    /**
     * One OptionModel per string, in array order, so a list position equals a reminderMode value.
     * The list is built once, so isCheck changes persist.
     */
    private val optionsLazy: List<OptionModel> by lazy {
        resources.getStringArray(R.array.options_model).map { option ->
            OptionModel().apply {
                this.optionStr = option
            }
        }
    }

    private val adapterLazy: OptionAdapter by lazy {
        OptionAdapter(R.layout.item_option, optionsLazy)
    }

    /**
     * Kept as a Lazy object so that reminderMode returns this same delegate. The bean is created
     * on the first access to .value.
     */
    private val modeBeanLazy = lazy { ReminderModeBean() }

    // The names CallbackDispatcher (kind 14) reads; the reminder-mode page (flag 0) is single choice.
    val singleChoice: Lazy<Boolean> = lazy { initialFlag == 0 }
    val optionAdapter: Lazy<OptionAdapter> = lazy { adapterLazy }
    val reminderMode: Lazy<ReminderModeBean> get() = modeBeanLazy
    fun getOptions(): List<OptionModel> = optionsLazy
    override fun createPresenter(): BasePresenter = ReminderModePresenter(this)

    override fun getRootView(): View =
        binding.root

    val hostContext: Context
        get() = throw NullPointerException()

    override fun inflateBinding(): ActivityOptionBinding = ActivityOptionBinding.inflate(layoutInflater)

    /**
     * Checks the item at data.reminderMode and clears all the others. For example, mode 2 among
     * four options checks item 2 and clears items 0, 1 and 3. A mode outside the list's indices
     * makes optionsLazy[...] throw IndexOutOfBoundsException.
     */
    override fun onReminderModeChanged(data: ReminderModeBean) {
        modeBeanLazy.value.reminderMode = data.reminderMode
        optionsLazy[data.reminderMode].isCheck = true
        optionsLazy.forEachIndexed { index, _ ->
            if (data.reminderMode != index) {
                optionsLazy[index].isCheck = false
            }
        }
        adapterLazy.notifyItemRangeChanged(0, optionsLazy.size)
    }

    override fun initData() {
        // Only the reminder-mode page (flag 0) queries the device.
        if (initialFlag == 0) (presenter as ReminderModePresenter).requestDeviceStatus()
        binding.optionList.layoutManager = LinearLayoutManager(this)
        val dividerBuilder = DividerBuilder(this)
        dividerBuilder.setColor(resources.getColor(R.color.color_3cfff))
        dividerBuilder.provider = n_2(0.toByte(), 1, 7)
        binding.optionList.addItemDecoration(dividerBuilder.build())
        // Without an item animator, check changes redraw with no change animation.
        binding.optionList.itemAnimator = null
        binding.optionList.adapter = adapterLazy
        // Updates only the local selection. Nothing in this listener sends the mode to the device.
        adapterLazy.setOnItemClickListener { _, _, position ->
            modeBeanLazy.value.reminderMode = position
            optionsLazy.forEachIndexed { index, optionModel ->
                optionModel.isCheck = index == position
            }
            adapterLazy.notifyItemRangeChanged(0, optionsLazy.size)
        }
    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.titleView.setOnTitleListener(object : listener.TitleListener {
            override fun onBackClick() {
                onBackPressed()
            }

            fun onSecondLeftImageClick() {
                // nothing
            }

            override fun onRightClick() {
                // nothing
            }

            fun onSecondRightImageClick() {
                // nothing
            }

            fun onRightTextClick() {
                // nothing
            }
        })
    }

    override fun onSaveSuccess() {
        ToastUtils.show(R.string.str_save_success)
        onBackPressed()
    }

    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)
    }

    /**
     * Pairs with the EventBus registration made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * The event is ignored unless the page was opened with flag 0, and a null bean is ignored too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemindModelEvent(reminderModelEvent: EventBusBeans.DeviceReminderModelEvent) {
        if (initialFlag == 0) {
            val reminderModeBean = reminderModelEvent.reminderModeBean
            if (reminderModeBean != null) {
                onReminderModeChanged(reminderModeBean)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

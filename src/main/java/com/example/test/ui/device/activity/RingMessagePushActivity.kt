/*
 * Shows a list of message types whose push-to-ring switches are read from the ring and kept in
 * line with the app's notification-listener access. The list, dialog and adapter come lazily from
 * factories, and the shared list may start with a placeholder item whose id is -1. initData
 * subscribes a handler for the presenter and, when the ring link is ready, registers a reply
 * callback and sends a read of the notification-reminder key; otherwise the local switch state
 * stays. showMessages merges a delivered list into the shared one by id, and onResume rechecks
 * listener access and writes it into every model.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.os.Message
import android.provider.Settings
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.factory.DeviceActionDispatcher
import app.mvp.base.BasePresenter
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.device.callback.MessageListFactory
import app.device.callback.MessagePushDialogProvider
import app.device.callback.NotificationAccessClickListener
import app.device.callback.RingPushClickListener
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.MessageAdapter
import com.example.test.ui.device.model.MessageModel
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.config.AppConfig
import app.binding2.RingMessagePushBinding
import app.dialog.TipsDialog
import app.core.DividerBuilder
import app.handler2.MessageHandler
import app.device.presenter.MessageSettingHandler
import app.device.presenter.RingMessagePushPresenter
import app.device.presenter.ErrorHandler
import app.sync.DeviceConnectService
import toast.ToastUtils
import view.MessageListView
import java.util.ArrayList

class RingMessagePushActivity : XXBaseActivity<RingMessagePushPresenter, RingMessagePushBinding>(), MessageListView, MessageHandler {

    /**
     * Built once on first access; getMessages returns this same instance, and showMessages and
     * onResume change its items in place rather than replacing it, so the adapter is refreshed by
     * position range.
     */
    private val messageList by lazy { MessageListFactory(10).invoke() as MutableList<MessageModel> }
    private val messageDialog by lazy { MessagePushDialogProvider(this, 0).invoke() as TipsDialog }

    private val messageAdapter by lazy {
        MessagePushDialogProvider(this, 3).invoke() as MessageAdapter
    }


    override fun createPresenter() = RingMessagePushPresenter(this)

    override fun getRootView(): LinearLayout {
        return binding.root
    }

    fun getContext(): Context {
        throw NullPointerException()
    }



    override fun inflateBinding(): RingMessagePushBinding {
        return RingMessagePushBinding.inflate(layoutInflater)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    fun getMessages(): MutableList<MessageModel> {
        return messageList
    }

    fun getAdapter(): MessageAdapter {
        return messageAdapter
    }

    fun getDialog(): TipsDialog {
        return messageDialog
    }

    /**
     * Returns true when every item except a leading placeholder is selected; a list holding only
     * the placeholder also gives true. Example: [placeholder, A selected, B unselected] drops the
     * placeholder, the loop stops at B, and the result is false.
     */
    fun isNoneSelected(): Boolean {
        var result: MessageModel? = null
        // 副本
        val messages = ArrayList<MessageModel>()
        // Works on a copy so that removing the placeholder leaves the shared list untouched.
        messages.addAll(getMessages())

        // 去掉占位项
        if (getMessages()[0].id == -1) {
            messages.removeAt(0)
        }

        // 查找未选中的项
        for (model in messages) {
            if (!model.isSelected) {
                result = model
                break
            }
        }
        return result == null
    }

    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)
    }

    override fun onSaveSuccess() {
        // 保存信息成功
        ToastUtils.show(R.string.str_save_success)
        onBackPressed()
    }

    override fun showMessages(list: MutableList<MessageModel>) {
        // 补充占位项
        if (getMessages()[0].id == -1) {
            val messageModel = MessageModel()
            messageModel.id = -1
            list.add(0, messageModel)
        }

        // 遍历
        for (model in list) {
            // Matching is by id, not by position: each incoming model updates the first shared
            // item with the same id, and incoming ids missing from the shared list are ignored.
            // Example: an incoming id 3 marked selected selects the shared item with id 3 wherever
            // it sits.
            for (i in 0 until getMessages().size) {
                if (getMessages()[i].id == model.id) {
                    getMessages()[i].isSelected = model.isSelected
                    break
                }
            }
        }

        // 刷新
        getAdapter().notifyItemRangeChanged(0, getMessages().size)

        // 刷新按钮状态
        binding.notifyAll.setItemOpen(isNoneSelected())
    }

    override fun initData() {
        val presenter = getPresenter()
        BasePresenter.subscribeData(
            "",
            ErrorHandler(25),
            MessageSettingHandler(presenter, 0),
        )
        // the switches are read from the ring over the ring's own link
        if (app.sync.RingConnectManager.ready) {
            l6_2.c(
                "MessagePushPresenter",
                "从设备读取开关状态"
            )
            // The presenter's lazily created switch object is cast to MessagePushCallback and
            // registered with BleResultHelper before the read is sent, so a listener is in place
            // when the reply comes. The cast throws ClassCastException if switchLazy holds another
            // type.
            val bleDataCallback = presenter.switchLazy.value as app.device.presenter.MessagePushCallback
            BleResultHelper.getInstance().addCallback(CommandHandler(bleDataCallback))
            if (AppConfig.flag) {
                // Requests a READ of the notification-reminder key with an empty payload and an
                // acknowledgement (GET_ACK).
                RingBleDataManager.send(
                    BleKey.BLE_KEY_NOTIFICATION_REMINDER,
                    BleKeyFlag.READ,
                    ByteArray(0),
                    SendDataType.GET_ACK,
                )
            } else {
                RingBleDataManager.send(
                    BleKey.BLE_KEY_NOTIFICATION_REMINDER,
                    BleKeyFlag.READ,
                    ByteArray(0),
                    SendDataType.GET_ACK,
                )
            }
        } else {
            l6_2.c(
                "MessagePushPresenter",
                "设备未连接,使用本地开关状态"
            )
        }
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(DeviceActionDispatcher(this, 27))
        binding.messageList.layoutManager = LinearLayoutManager(this)
        binding.messageList.addItemDecoration(
            DividerBuilder(this)
                .setColor(resources.getColor(android.R.color.transparent))
                .setSize(R.dimen.qb_px_10)
                .build()
        )
        // With no item animator, the range-change notifications redraw rows without change
        // animations.
        binding.messageList.itemAnimator = null
        // Sizing the view cache to the whole list keeps every row's view alive once it has been
        // created.
        binding.messageList.setItemViewCacheSize(getMessages().size)
        binding.messageList.adapter = getAdapter()
        // Only taps on notify_enable_view inside a row reach RingPushClickListener.
        getAdapter().addChildClickViewIds(R.id.notify_enable_view)
        getAdapter().setOnItemChildClickListener(RingPushClickListener(this))
        binding.notifyPerEnableView.setOnClickListener(
            NotificationAccessClickListener(
                this,
                0
            )
        )

        // Both access entries use the same listener class, told apart by modes 0 and 1.
        binding.notifyPerEnableView1.setOnClickListener(
            NotificationAccessClickListener(
                this,
                1
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // 未开启通知使用权时打开设置
        if (!u_2.a().applicationContext.packageName
                .let { Settings.Secure.getString(u_2.a().applicationContext.contentResolver, "enabled_notification_listeners")?.contains(it) == true }
        ) {
            // The check runs on every resume, so coming back from settings without granting access
            // opens the settings again. Access counts as granted only if this package name occurs
            // as a substring of the secure enabled_notification_listeners value, and a null value
            // counts as not granted.
            u_2.a().openNotificationSettings()
        }

        // 同步通知使用权状态
        for (model in getMessages()) {
            // Every model gets the same access flag, taken from the check above.
            model.isEnableSwitch = u_2.a().applicationContext.packageName
                .let { Settings.Secure.getString(u_2.a().applicationContext.contentResolver, "enabled_notification_listeners")?.contains(it) == true }
        }

        // 刷新数据
        getAdapter().notifyItemRangeChanged(0, getMessages().size)

        // 刷新按钮状态
        binding.notifyAll.setItemOpen(isNoneSelected())

        // The top access toggle mirrors the same check, after the list and the notify-all toggle
        // have been refreshed.
        binding.notifyIv.setItemOpen(u_2.a().applicationContext.packageName
            .let { Settings.Secure.getString(u_2.a().applicationContext.contentResolver, "enabled_notification_listeners")?.contains(it) == true })
    }

    override fun handleMessage(message: Message) {
    }



}

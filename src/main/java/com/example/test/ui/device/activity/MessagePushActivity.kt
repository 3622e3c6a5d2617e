/*
 * Shows the notification types that can be pushed, each with a switch, along with whether the app
 * has notification-listener access. initView wires the RecyclerView and the click listeners, and
 * initData asks the presenter for the saved settings, which arrive in showMessages and are copied
 * by id into the existing list. onResume reads the secure setting "enabled_notification_listeners"
 * and checks whether it contains this app's package name; the result drives each item's switch and
 * the notify row. A leading entry with id -1 stands for select-all and is left out when
 * isAllSelected decides the state of the notify-all row.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.os.Message
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.MessagePushBinding
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.MessageAdapter
import com.example.test.ui.device.model.MessageModel
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.device.callback.MessageListFactory
import app.device.callback.MessagePushClickListener
import app.device.callback.MessagePushDialogFactory
import app.device.callback.MessagePushListener
import app.dialog.TipsDialog
import app.core.DividerBuilder
import app.handler2.MessageHandler
import view.MessageListView
import app.mvp.base.BasePresenter
import app.device.presenter.MessagePushPresenter2
import app.device.presenter.MessageSettingHandler2
import app.device.presenter.ErrorHandler
import app.util.factory.DeviceActionDispatcher
import toast.ToastUtils

/**
 *    desc   : 消息推送
 */
class MessagePushActivity : XXBaseActivity<MessagePushPresenter2, MessagePushBinding>(),
    MessageListView,
    MessageHandler {

    /**
     * messages is created once and then updated in place by showMessages and onResume, so the
     * adapter only needs range-change notifications, never a new list.
     */
    private val messagesLazy = lazy(MessageListFactory(6))
    private val messageStoreLazy = lazy(MessagePushDialogFactory(this, 0))
    private val adapterLazy: Lazy<Any?>

    /**
     * adapterLazy has no initializer where it is declared, so this block must assign it.
     */
    init {
        lazy(MessagePushDialogFactory(this, 1))
        lazy(MessagePushDialogFactory(this, 2))
        adapterLazy = lazy(MessagePushDialogFactory(this, 3))
    }

    val messages: MutableList<MessageModel>
        get() = messagesLazy.value as MutableList<MessageModel>

    val adapter: MessageAdapter
        get() = adapterLazy.value as MessageAdapter

    val messageStore: TipsDialog
        get() = messageStoreLazy.value as TipsDialog


    override fun getRootView(): View = binding.rootView

    fun getViewContext(): Context {
        throw NullPointerException()
    }

    /**
     * Same pattern as the alarm screen: every child is required, and id tracks the lookup that
     * failed so the exception can name the missing view.
     */
    override fun createViewBinding(): MessagePushBinding {
        val view = layoutInflater.inflate(R.layout.activity_message_push, null, false)
        var id = R.id.messageList
        val messageList = te_2.a(id, view) as RecyclerView?
        if (messageList != null) {
            id = R.id.notify_all
            val notifyAll = te_2.a(id, view) as ActionItemView?
            if (notifyAll != null) {
                id = R.id.notify_iv
                val notifyIv = te_2.a(id, view) as ActionItemView?
                if (notifyIv != null) {
                    id = R.id.notify_per_enable_view
                    val notifyPerEnableView = te_2.a<View>(id, view)
                    if (notifyPerEnableView != null) {
                        id = R.id.notify_per_enable_view_1
                        val notifyPerEnableView1 = te_2.a<View>(id, view)
                        if (notifyPerEnableView1 != null) {
                            id = R.id.titleView
                            val titleView = te_2.a(id, view) as TitleView?
                            if (titleView != null) {
                                return MessagePushBinding(
                                    view as LinearLayout,
                                    messageList,
                                    notifyAll,
                                    notifyIv,
                                    notifyPerEnableView,
                                    notifyPerEnableView1,
                                    titleView
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun initView() {
        binding.titleView.setOnTitleListener(DeviceActionDispatcher(this, 25))
        binding.messageList.layoutManager = LinearLayoutManager(
            /* context = */ this,
            /* orientation = */ LinearLayoutManager.VERTICAL,
            /* reverseLayout = */ false
        )

        binding.messageList.addItemDecoration(
            DividerBuilder(this@MessagePushActivity).run {
                color(resources.getColor(android.R.color.transparent))
                sizeResId(R.dimen.qb_px_10)
                build()
            })

        // With no item animator, notifyItemRangeChanged redraws the switches in place without
        // change animations.
        binding.messageList.itemAnimator = null
        // Reading messages here builds the list. The cache size equals its length, so every row
        // stays cached.
        binding.messageList.setItemViewCacheSize(messages.size)
        binding.messageList.adapter = adapter
        // Only taps on the notify_enable_view inside a row reach MessagePushListener; other taps
        // in the row are not delivered to it.
        adapter.addChildClickViewIds(R.id.notify_enable_view) // 开关id
        adapter.setOnItemChildClickListener(MessagePushListener(this)) // 点击开关

        binding.notifyPerEnableView.setOnClickListener(MessagePushClickListener(this, 0))
        binding.notifyPerEnableView1.setOnClickListener(MessagePushClickListener(this, 1))

    }

    override fun onResume() {
        super.onResume()
        // Access is detected by a substring match of the package name against the setting's text.
        // A null setting counts as access being off.
        val packageName = u_2.a().applicationContext.packageName
        val enabledListeners = Settings.Secure.getString(
            u_2.a().applicationContext.contentResolver,
            "enabled_notification_listeners"
        )
        // This runs on every resume while access is off, not only when access changes.
        if (!(enabledListeners?.contains(packageName) ?: false)) {
            u_2.a().onNotificationListenerDisabled()
        }
        // The check does not depend on the item, so every switch, the select-all entry included,
        // gets the same value from this global listener-access check.
        for (item in messages) {
            val itemPackageName = u_2.a().applicationContext.packageName
            val itemListeners = Settings.Secure.getString(
                u_2.a().applicationContext.contentResolver,
                "enabled_notification_listeners"
            )
            item.isEnableSwitch = itemListeners?.contains(itemPackageName) ?: false
        }
        // All rows are refreshed before the notify-all row is recomputed from the updated flags.
        adapter.notifyItemRangeChanged(0, messages.size)
        binding.notifyAll.setItemOpen(isAllSelected())
        val switchPackageName = u_2.a().applicationContext.packageName
        val switchListeners = Settings.Secure.getString(
            u_2.a().applicationContext.contentResolver,
            "enabled_notification_listeners"
        )
        // notifyIv repeats the same package-name check, so it matches the per-item switches set
        // above.
        binding.notifyIv.setItemOpen(switchListeners?.contains(switchPackageName) ?: false)
    }


    override fun createPresenter(): MessagePushPresenter2 = MessagePushPresenter2(this)

    override fun initData() {
        val presenter = getPresenter()
        // The request passes an empty string first, with ErrorHandler(15) and the presenter
        // wrapped in MessageSettingHandler2.
        BasePresenter.request("", ErrorHandler(15), MessageSettingHandler2(presenter, 0))
    }

    /**
     * 保存成功
     */
    override fun onSaveSuccess() {
        ToastUtils.show(R.string.str_save_success)
        // Leaves the screen only after a successful save; on failure, onSaveFailed just shows a
        // toast and the user stays here.
        onBackPressed()
    }

    /**
     * 保存失败
     */
    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)
    }

    /**
     * 更新消息列表
     * @param models 消息列表
     * */
    override fun showMessages(models: MutableList<MessageModel>) {
        // 构造selectAll
        if (this.messages[0].id == -1) {
            (models as ArrayList<MessageModel>).add(0, MessageModel().apply { id = -1 })
        }
        // If the current list starts with the select-all entry, a new id -1 model is inserted at
        // the front of models, and the cast requires models to be an ArrayList. Each incoming flag
        // is then copied onto the first existing item with the same id; unknown ids are ignored
        // and unmatched items keep their flag. Example: messages ids [-1, 1, 2] and models [{1,
        // selected}] leave item 2 as it was and select item 1.
        for (data in models) {
            for (i in messages.indices) {
                if (messages[i].id == data.id) {
                    messages[i].isSelected = data.isSelected
                    break
                }
            }
        }

        // Only flags changed, so one range notification covers every row.
        adapter.notifyItemRangeChanged(0, this.messages.size)
        binding.notifyAll.setItemOpen(isAllSelected())
    }

    /**
     * 是否全部选中
     * */
    fun isAllSelected(): Boolean {
        // Works on a copy so the select-all entry can be removed without changing messages. It
        // reads messages[0], so the list must not be empty, and a list holding only the id -1
        // entry counts as all selected.
        return ArrayList<MessageModel>().apply {
            addAll(messages)
            if (messages[0].id == -1) {
                removeAt(0) // 移除no_select_all
            }
        }.find { !it.isSelected } == null
    }


    /**
     * Does nothing; messages sent through this handler are ignored.
     */
    override fun handleMessage(message: Message) {
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

}

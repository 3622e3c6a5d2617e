/*
 * Uses one shared adapter for both tabs and clears and refills its records on every redraw. Local
 * items come from RecordFileUtils. Ring items come from recordFiles, and each is marked downloaded
 * when a local file has the same fileId. refreshCurrentTab is the single redraw entry, called from
 * initData, onResume and tab clicks. The ring tab sends a BLE file-list read only until
 * ringListLoaded is set. isRequesting drops overlapping reads, downloadProgress blocks repeat
 * downloads of a fileId, and wasDeviceConnected lets a reconnect reload the ring list.
 */
package com.example.test.ui.testui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback
import com.example.blesdk.bean.function.RecordFileItemBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.RecordFileUtils
import app.ble.cmd.CommandHelper
import app.ring.ui.ActionDispatcher
import app.ring.ui.RecordCallback
import app.ring.ui.RecordPushListener
import app.ring.ui.RecordSyncCallback
import app.ring.ui.RingRecordAdapter
import app.ring.ui.RingRecordItem
import app.binding2.TRingRecordListBinding
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import presenter.ReminderView
import app.sync.RingConnectManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 录音列表界面。
 *
 * 包含两个 Tab 切换视图：
 * - Tab 0（本地文件）：展示本地已存储的录音文件
 * - Tab 1（戒指文件）：从设备拉取录音列表，可下载文件到本地
 */
class TRingRecordListActivity: XXBaseActivity<DialMarketPresenter, TRingRecordListBinding>(),
    ReminderView, View.OnClickListener {

    /**
     * Only 0 and 1 are ever assigned, by onClick. refreshCurrentTab treats anything but 1 as
     * local, and updateTabStyles treats anything but 0 as ring.
     */
    var tabIndex = 0
    /**
     * onDestroy removes every queued callback and message on this main-thread handler, so nothing
     * runs after teardown.
     */
    val handler = Handler(Looper.getMainLooper())
    val recordAdapter = RingRecordAdapter()

    // ── 请求状态 ──────────────────────────────────────────────
    var isRequesting = false
    /**
     * Once true, refreshCurrentTab redraws the ring tab from the cached recordFiles instead of
     * sending a new BLE read.
     */
    var ringListLoaded = false

    var pendingRefresh = false

    /**
     * Snapshotted in initView and rewritten on every status event, so onDeviceStatusEvent can
     * detect a false-to-true change.
     */
    var wasDeviceConnected = false
    /**
     * This is the ring's file list as last received. While it is empty, requestRecordFiles shows
     * the spinner even for a non-first-page request.
     */
    var recordFiles: List<RecordFileItemBean> = emptyList()

    /** 下载进度缓存 fileId → 进度，-1f 表示未开始 */
    val downloadProgress = HashMap<Long, Float>()
    val downloadingFileIds = HashSet<Long>()
    /**
     * The same instance must go to both addOnDevicePushListener and removeOnDevicePushListener, or
     * removal will not match.
     */
    val devicePushListener = RecordPushListener(this, 1)
    override fun createPresenter(): BasePresenter {
        return DialMarketPresenter(this, 10)
    }

    /** 根据当前激活的 Tab 刷新列表内容。 */
    fun refreshCurrentTab() {
        // The ring tab is redrawn from the cache when one exists. Otherwise the list is fetched
        // first, which shows the spinner.
        if (tabIndex == 1) {
            if (ringListLoaded) {
                showRingRecords()
            } else {
                requestRecordFiles(firstPage = true)
            }
        } else {
            loadLocalRecords()
        }
    }

    // ─────────────────────────────────────────────────────────
    // 数据加载
    // ─────────────────────────────────────────────────────────

    fun requestRecordFiles(firstPage: Boolean) {
        // The connection check comes before the isRequesting guard. A disconnected device
        // therefore always shows the message, and the flag is left unchanged.
        if (!RingConnectManager.isConnected) {
            showDisconnected(getString(R.string.str_device_disconnected))
            return
        }
        // A second call while a read is outstanding is dropped. This method only sets the flag and
        // never clears it.
        if (isRequesting) return
        isRequesting = true
        // A follow-up read, for example after a reconnect, keeps the current list on screen
        // instead of blanking it with the spinner.
        if (firstPage || recordFiles.isEmpty()) {
            showLoadingState()
        }
        val callback = RecordSyncCallback(this)
        // The read, with an empty payload, is sent only when registerCallback returns true for the
        // file-list key code.
        if (SingleSlotCallback.registerCallback(BleKey.BLE_KEY_RECORD_FILE_LIST.code, callback)) {
            RingBleDataManager.send(
                BleKey.BLE_KEY_RECORD_FILE_LIST,
                BleKeyFlag.READ,
                ByteArray(0),
                SendDataType.GET_GET
            )
        }
    }

    fun loadLocalRecords() {
        val files = RecordFileUtils.listRecordFiles(this)
        val items = files.map { file ->
            val duration = file.duration ?: 0L
            val fileId = file.fileId ?: 0L
            val lastModified = file.lastModified
            // For fileId 12 the title is the month-day hour:minute stamp followed by " · #12". A
            // fileId of 0 gives the stamp alone.
            val modTime = if (fileId > 0L) {
                "${SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(lastModified))} · #$fileId"
            } else {
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(lastModified))
            }
            // When duration is positive, the subtitle is "duration · size". Otherwise it is the
            // size only.
            val subtitle = if (duration > 0L) {
                "${RecordFileUtils.formatDuration(duration)} · ${RecordFileUtils.formatSize(file.fileSize)}"
            } else {
                RecordFileUtils.formatSize(file.fileSize)
            }
            // Local rows are always downloaded with progress -1f, and isVisible is false, unlike
            // ring rows.
            RingRecordItem(
                isVisible = false,
                id = fileId,
                title = modTime,
                meta = subtitle,
                downloaded = true,
                progress = -1f,
                filePath = file.path
            )
        }
        recordAdapter.records.apply {
            clear()
            addAll(items)
        }
        // Because the whole list is replaced, a full notifyDataSetChanged is used rather than
        // item-level updates.
        recordAdapter.notifyDataSetChanged()
        updateEmptyState(getString(R.string.ring_record_empty_local), items.isEmpty())
    }

    fun showRingRecords() {
        // This guard stops a download-progress redraw or a late reply from overwriting the local
        // list after the user has switched tabs.
        if (tabIndex != 1) return
        val localFiles = RecordFileUtils.listRecordFiles(this)
        val items = recordFiles.map { fileBean ->
            val localRecord = localFiles.firstOrNull { it.fileId == fileBean.fileId }
            RingRecordItem(
                isVisible = true,
                id = fileBean.fileId,
                title = getString(R.string.ring_record_id_title, fileBean.fileId),
                meta = "${RecordFileUtils.formatDuration(fileBean.duration)} · ${RecordFileUtils.formatSize(fileBean.fileSize)}",
                downloaded = localRecord != null,
                progress = downloadProgress[fileBean.fileId] ?: -1f,
                filePath = localRecord?.path
            )
        }
        // While a read is pending and nothing is cached, the spinner is kept instead of showing
        // the empty-ring message.
        if (isRequesting && items.isEmpty()) {
            showLoadingState()
            return
        }
        recordAdapter.records.apply {
            clear()
            addAll(items)
        }
        recordAdapter.notifyDataSetChanged()
        updateEmptyState(getString(R.string.ring_record_empty_ring), items.isEmpty())
    }

    // ─────────────────────────────────────────────────────────
    // 文件下载
    // ─────────────────────────────────────────────────────────

     fun startDownload(item: RingRecordItem) {
        // Having any entry for the id means the download was already started, so further taps on
        // it are ignored while the entry exists.
        if (downloadProgress.containsKey(item.id)) return
        downloadProgress[item.id] = 0f
        // 立即刷新列表以显示下载进度
        showRingRecords()
        CommandHelper.requestRecordFile(
            fileId = item.id,
            callback = RecordCallback(this, item, 1)
        )
    }

    // ─────────────────────────────────────────────────────────
    // UI 状态辅助
    // ─────────────────────────────────────────────────────────


    /** 刷新两个 Tab 标签的颜色/加粗样式，并切换刷新按钮的可见性。 */
    fun updateTabStyles() {
        // The two tabs are styled as mirror images: the active one gets the blue color, fake bold
        // and a visible indicator, and the other is greyed with its indicator INVISIBLE.
        val activeColor   = getColor(R.color.color_3392FF)
        val inactiveColor = getColor(R.color.color_8A94A6)
        if (tabIndex == 0) {
            binding.tvTabLocal.setTextColor(activeColor)
            binding.tvTabLocal.paint.isFakeBoldText = true
            binding.indicatorLocal.visibility = View.VISIBLE
            binding.tvTabRing.setTextColor(inactiveColor)
            binding.tvTabRing.paint.isFakeBoldText = false
            binding.indicatorRing.visibility = View.INVISIBLE
        } else {
            binding.tvTabRing.setTextColor(activeColor)
            binding.tvTabRing.paint.isFakeBoldText = true
            binding.indicatorRing.visibility = View.VISIBLE
            binding.tvTabLocal.setTextColor(inactiveColor)
            binding.tvTabLocal.paint.isFakeBoldText = false
            binding.indicatorLocal.visibility = View.INVISIBLE
        }
        // 仅在戒指文件 Tab 显示刷新按钮
        binding.btnRefresh.visibility = if (tabIndex == 1) View.VISIBLE else View.GONE
    }

    /** 显示设备断开状态提示。 */
    fun showDisconnected(message: String) {
        // Reuses the empty view to show the message. The spinner and list are hidden so they
        // cannot show stale state.
        binding.pbLoading.visibility   = View.GONE
        binding.rvFiles.visibility     = View.GONE
        binding.emptyView.visibility   = View.VISIBLE
        binding.tvEmpty.text           = message
    }

    /**
     * 刷新空状态视图。
     * @param emptyMessage 列表为空时显示的提示文字
     * @param isEmpty      true 表示显示空状态，false 表示显示列表
     */
    fun updateEmptyState(emptyMessage: String, isEmpty: Boolean) {
        // The spinner is hidden in both branches, so this call also ends any loading state left by
        // showLoadingState.
        binding.pbLoading.visibility = View.GONE
        if (isEmpty) {
            binding.rvFiles.visibility   = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.tvEmpty.text         = emptyMessage
        } else {
            binding.emptyView.visibility = View.GONE
            binding.rvFiles.visibility   = View.VISIBLE
        }
    }

    /** 显示加载中状态，隐藏空状态和列表。 */
    fun showLoadingState() {
        binding.rvFiles.visibility   = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.pbLoading.visibility = View.VISIBLE
    }

    // ─────────────────────────────────────────────────────────
    // XXBaseActivity override 方法
    // ─────────────────────────────────────────────────────────

    override fun getRootView(): View = binding.root

    override fun createBinding(): TRingRecordListBinding =
        TRingRecordListBinding.inflate(layoutInflater)

    /**
     * Styles are applied before content, so the selected tab is highlighted when the first list
     * appears.
     */
    override fun initData() {
        updateTabStyles()
        refreshCurrentTab()
    }

    /**
     * The adapter gets a reference to this activity. EventBus and the push listener registered
     * here are removed in onDestroy.
     */
    override fun initView() {
        binding.titleView.setOnTitleListener(ActionDispatcher(this, 8))
        binding.tabLocal.setOnClickListener(this)
        binding.tabRing.setOnClickListener(this)
        binding.btnRefresh.setOnClickListener(this)
        binding.btnRecord.setOnClickListener(this)
        binding.rvFiles.layoutManager = LinearLayoutManager(this)
        binding.rvFiles.adapter = recordAdapter
        recordAdapter.activity = this
        AppUtils.registerEventBus(this)
        CommandHelper.addOnDevicePushListener(devicePushListener)
        // This snapshot makes the first status event compare against the state at open time.
        wasDeviceConnected = RingConnectManager.isConnected
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Refresh and record buttons are handled first. Any other non-tab id does nothing.
        if (id != R.id.tab_local && id != R.id.tab_ring) {
            if (id == R.id.btn_refresh) {
                requestRecordFiles(firstPage = true)
                return
            }
            if (id == R.id.btn_record) {
                // Opening the recording screen requires a live connection; otherwise only a toast
                // is shown.
                if (!RingConnectManager.isConnected) {
                    showToast(R.string.str_device_disconnected)
                    return
                }
                val intent = Intent(this, TRingRecordActivity::class.java)
                startActivity(intent)
                return
            }
            return
        }
        val newIndex = if (id == R.id.tab_ring) 1 else 0
        // Clicking the tab that is already selected is ignored, so it sends no repeat BLE read.
        if (tabIndex == newIndex) {
            return
        }
        tabIndex = newIndex
        updateTabStyles()
        refreshCurrentTab()
    }

    override fun onDestroy() {
        // Queued handler work, the push listener and the EventBus subscription are all released
        // before the base class tears down.
        handler.removeCallbacksAndMessages(null)
        CommandHelper.removeOnDevicePushListener(devicePushListener)
        AppUtils.unregisterEventBus(this)
        super.onDestroy()
    }

    /**
     * The event's contents are not read; the connection state comes from RingConnectManager. A
     * reload happens only on a disconnected-to-connected change while the ring tab is shown, with
     * firstPage false so any cached list stays visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        val isConnected = RingConnectManager.isConnected
        if (isConnected && !wasDeviceConnected && tabIndex == 1) {
            requestRecordFiles(firstPage = false)
        }
        wasDeviceConnected = isConnected
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen, for example from the recording screen, reloads local files
        // or re-marks ring rows whose files are now stored locally.
        refreshCurrentTab()
    }
}

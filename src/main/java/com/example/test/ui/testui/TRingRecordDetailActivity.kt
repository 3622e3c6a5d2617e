/*
 * Shows one recorded audio file, passed in by path, title and meta intent extras, and lets the
 * user play it, transcribe it, translate the transcript, copy it and start or open a meeting
 * analysis. Transcription, meeting generation and initial loading each run on a new Thread built
 * from DetailLoadRunnable with a different code. Progress is driven by two RecordDetailTicker
 * runnables posted on a main-looper Handler. The flags isPlaying, isTranscribing, isTranslating
 * and isMeetingRunning block repeat starts. Saved results are read from files whose paths are
 * j_2.K(filePath) plus ".txt" or ".meeting".
 */
package com.example.test.ui.testui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider

import app.binding2.ActivityTrRingRecordDetailBinding
import app.mvp.base.BasePresenter
import app.ring.ui.DetailLoadRunnable
import app.ring.ui.ViewActionHandler
import app.ring.ui.LanguagePickerDialog
import app.ring.ui.RecordDetailErrorListener
import app.ring.ui.RecordDetailTicker
import app.ring.ui.RecordPlaybackCompletionListener
import app.ring.ui.SwitchListener as WeatherHeaderHolder
import app.sport.LazyValueProvider
import files.FileWriter2
import com.example.test.R
import com.example.test.healthconnect.DialMarketPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.translate.LanguageCodeConfig
import com.example.test.ui.translate.MeetingAnalysisActivity
import com.example.test.ui.translate.XkTranslateBridge
import com.example.test.ui.view.TitleView
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.belsara.xkllmagent.utils.DelimiterSearchFunction
import kotlin.text.j_2
import presenter.ReminderView

import java.io.File

/**
 * Every button and the language picker row register this activity as their click listener, so all
 * taps are handled in onClick by view id.
 */
class TRingRecordDetailActivity : XXBaseActivity<DialMarketPresenter, ActivityTrRingRecordDetailBinding>(),
    ReminderView,
    View.OnClickListener {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Stays empty when the "path" extra is missing; then no saved-text or meeting file is read,
     * and meeting generation is refused.
     */
    var filePath = ""
    var recordTitle = ""
    var meta = ""

    /**
     * Null means no player exists, either before the first play or after a release. Non-null means
     * playing or paused, and a tap on play resumes this same instance.
     */
    var mediaPlayer: MediaPlayer? = null
    var isPlaying = false
    /**
     * Taken from MediaPlayer.getDuration after prepare(), in milliseconds, and only set when a new
     * player is built.
     */
    var duration = 0
    /**
     * Set in onClick before the background job starts, and cleared by resetTranscribeButton, so
     * taps in between are ignored.
     */
    var isTranscribing = false
    /**
     * Set when a translation starts and checked before starting another; onClick never clears it.
     */
    var isTranslating = false
    /**
     * Reset to 0 each time a new transcription starts.
     */
    var transcribeProgress = 0

    /** 会议分析是否正在后台生成。 */
    var isMeetingRunning = false
    /**
     * Bound to the main looper so posted tickers run on the UI thread and may touch the binding
     * views.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * The two tickers differ only by their second argument. removeCallbacks matches by instance,
     * so these fields must be the ones posted and removed.
     */
    val transcribeTicker = RecordDetailTicker(this, 0)
    val playbackTicker = RecordDetailTicker(this, 1)
    /**
     * Seeded with any saved transcript in initView and cleared when a new transcription begins.
     */
    val transcriptBuilder = StringBuilder()
    /**
     * The text that copy and translate use; copy does nothing while it is empty.
     */
    var transcript = ""
    /**
     * Default target language code. initView shows its display name and falls back to the raw code
     * when LanguageCodeConfig returns null.
     */
    var targetLanguage = "en-US"
    @Suppress("UNCHECKED_CAST")
    val languages by lazy { LazyValueProvider(this, 16).invoke() as List<Pair<String, String>> }

    override fun createPresenter(): BasePresenter {
        return DialMarketPresenter(this, 10)
    }

    override fun getRootView(): View = binding.root

    /**
     * Inflates the layout without a parent and looks up each required view in a fixed order. The
     * first lookup that returns null ends the chain and throws. For example, if btn_meeting is
     * absent, viewId is left at R.id.btn_meeting and the message names that id through
     * getResourceName, as "package:id/btn_meeting".
     */
    override fun createBinding(): ActivityTrRingRecordDetailBinding {
        val inflater = layoutInflater
        val rootView = inflater.inflate(R.layout.activity_tr_ring_record_detail, null, false)
        var viewId: Int = R.id.btn_copy
        // The nullable cast keeps a null result as null. A non-null view of another type throws
        // ClassCastException here instead.
        val button = te_2.a(viewId, rootView) as TextView?
        if (button != null) {
            viewId = R.id.btn_meeting
            val button2 = te_2.a(viewId, rootView) as TextView?
            if (button2 != null) {
                viewId = R.id.btn_pick_lang
                val linearLayout = te_2.a(viewId, rootView) as LinearLayout?
                if (linearLayout != null) {
                    viewId = R.id.btn_play
                    val imageView = te_2.a(viewId, rootView) as ImageView?
                    if (imageView != null) {
                        viewId = R.id.btn_transcribe
                        val button3 = te_2.a(viewId, rootView) as TextView?
                        if (button3 != null) {
                            viewId = R.id.btn_translate
                            val button4 = te_2.a(viewId, rootView) as TextView?
                            if (button4 != null) {
                                viewId = R.id.pb_meeting
                                val progressBar = te_2.a(viewId, rootView) as ProgressBar?
                                if (progressBar != null) {
                                    viewId = R.id.pb_play
                                    val progressBar2 = te_2.a(viewId, rootView) as ProgressBar?
                                    if (progressBar2 != null) {
                                        viewId = R.id.pb_transcribing
                                        val progressBar3 = te_2.a(viewId, rootView) as ProgressBar?
                                        if (progressBar3 != null) {
                                            viewId = R.id.titleView
                                            val titleView = te_2.a(viewId, rootView) as TitleView?
                                            if (titleView != null) {
                                                viewId = R.id.tv_file_meta
                                                val textView = te_2.a(viewId, rootView) as TextView?
                                                if (textView != null) {
                                                    viewId = R.id.tv_file_title
                                                    val textView2 = te_2.a(viewId, rootView) as TextView?
                                                    if (textView2 != null) {
                                                        viewId = R.id.tv_meeting_label
                                                        val textView3 = te_2.a(viewId, rootView) as TextView?
                                                        if (textView3 != null) {
                                                            viewId = R.id.tv_meeting_status
                                                            val textView4 = te_2.a(viewId, rootView) as TextView?
                                                            if (textView4 != null) {
                                                                viewId = R.id.tv_target_lang
                                                                val textView5 = te_2.a(viewId, rootView) as TextView?
                                                                if (textView5 != null) {
                                                                    viewId = R.id.tv_transcribe_label
                                                                    val textView6 = te_2.a(viewId, rootView) as TextView?
                                                                    if (textView6 != null) {
                                                                        viewId = R.id.tv_transcribe_result
                                                                        val textView7 = te_2.a(viewId, rootView) as TextView?
                                                                        if (textView7 != null) {
                                                                            viewId = R.id.tv_translate_label
                                                                            val textView8 = te_2.a(viewId, rootView) as TextView?
                                                                            if (textView8 != null) {
                                                                                viewId = R.id.tv_translate_result
                                                                                val textView9 = te_2.a(viewId, rootView) as TextView?
                                                                                if (textView9 != null) {
                                                                                    // The arguments must follow the binding
                                                                                    // constructor's parameter order. The layout root
                                                                                    // must be a LinearLayout, or this cast throws.
                                                                                    return ActivityTrRingRecordDetailBinding(rootView as LinearLayout, button, button2, linearLayout, imageView, button3, button4, progressBar, progressBar2, progressBar3, titleView, textView, textView2, textView4, textView5, textView7, textView9)
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each lookup overwrites viewId before calling te_2.a, so viewId still holds the ID of the first
        // view that came back null, and the exception names that resource.
        val missingId = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    /** 把会议状态文案显示出来并把按钮重置回可点击状态。 */
    fun showMeetingStatus(text: String) {
        // Clears the running flag first so the next tap on btn_meeting can start a new request.
        isMeetingRunning = false
        binding.btnMeeting.isEnabled = true
        binding.btnMeeting.alpha = 1f
        binding.pbMeeting.visibility = View.GONE
        binding.tvMeetingStatus.text = text
    }

    /** 开始播放后启动进度 ticker（延迟 200ms）。 */
    fun startPlaybackProgress() {
        isPlaying = true
        binding.btnPlay.setImageResource(R.drawable.svg_ic_record_pause)
        // Removing before posting keeps a single pending ticker when playback is resumed
        // repeatedly. The first tick comes 200 ms after the call.
        handler.removeCallbacks(playbackTicker)
        handler.postDelayed(playbackTicker, 200)
    }

    /** 重置播放状态与进度并移除 ticker。 */
    fun stopPlaybackProgress() {
        // Leaves mediaPlayer in place, so the next tap on play takes the resume branch and calls
        // start() on the same player.
        isPlaying = false
        binding.btnPlay.setImageResource(R.drawable.xkt_ic_play_tts)
        binding.pbPlay.progress = 0
        handler.removeCallbacks(playbackTicker)
    }

    /** 内置播放失败时兜底，用系统播放器打开录音文件。 */
    fun openAudioExternally() {
        // 释放内置 MediaPlayer 资源
        mediaPlayer?.apply {
            // stop() throws IllegalStateException in some player states, such as a player whose
            // data source never loaded. Catching it lets release() always run.
            try { stop() } catch (_: IllegalStateException) {}
            release()
        }
        // Clearing the field makes the next tap on play build a fresh player instead of resuming a
        // released one.
        mediaPlayer = null
        isPlaying = false
        handler.removeCallbacks(playbackTicker)
        try {
            // Must match a FileProvider authority declared for this app whose paths cover
            // filePath. Otherwise getUriForFile throws, and the catch below shows the play-failed
            // toast.
            val authority = "${applicationInfo.packageName}.provider"
            val uri = FileProvider.getUriForFile(this, authority, File(filePath))
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "audio/*")
                // Without the read grant, the receiving app could not open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(R.string.ring_record_play_failed)
        }
    }

    /** 从录音对应的 `.meeting` 文件读出会议 id，读不到返回空串。 */
    fun readMeetingText(): String {
        // An empty path, a missing file or any exception while reading all give "". Otherwise the
        // file content is passed through j_2.M and returned.
        return try {
            val file = if (filePath.isEmpty()) null else File(j_2.K(filePath) + ".meeting")
            file?.let { if (it.exists()) j_2.M(FileWriter2.readText(it)).toString() else "" } ?: ""
        } catch (_: Exception) {
            ""
        }
    }

    /** 转写任务结束后恢复"开始转写"按钮。 */
    fun resetTranscribeButton() {
        isTranscribing = false
        // Stops the transcription ticker and undoes each change the btn_transcribe branch made to
        // the button and spinner.
        handler.removeCallbacks(transcribeTicker)
        binding.btnTranscribe.isEnabled = true
        binding.btnTranscribe.alpha = 1f
        binding.btnTranscribe.text = getString(R.string.ring_record_transcribe_start)
        binding.pbTranscribing.visibility = View.GONE
    }

    override fun initData() {
        Thread(DetailLoadRunnable(this, 3)).start()
    }

    override fun initView() {
        // Each extra falls back to "" when absent.
        filePath = intent.getStringExtra("path") ?: ""
        recordTitle = intent.getStringExtra("title") ?: ""
        meta = intent.getStringExtra("meta") ?: ""

        binding.titleView.setOnTitleListener(ViewActionHandler(this, 5))
        binding.btnPlay.setOnClickListener(this)
        binding.btnTranscribe.setOnClickListener(this)
        binding.btnCopy.setOnClickListener(this)
        binding.btnTranslate.setOnClickListener(this)
        binding.btnPickLang.setOnClickListener(this)
        binding.btnMeeting.setOnClickListener(this)

        binding.tvTargetLang.text = LanguageCodeConfig.getLanguageNameByCode(this, targetLanguage) ?: targetLanguage
        binding.tvFileTitle.text = recordTitle
        binding.tvFileMeta.text = meta

        // 有已保存的转写文本就回显。
        val txtFile = if (filePath.isEmpty()) null else File(j_2.K(filePath) + ".txt")
        if (txtFile != null) {
            try {
                val savedText = j_2.M(FileWriter2.readText(txtFile)).toString()
                if (savedText.isNotEmpty()) {
                    transcriptBuilder.append(savedText)
                    transcript = savedText
                    binding.tvTranscribeResult.text = savedText
                    binding.btnCopy.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The same j_2.w check on readMeetingText decides in onClick whether to open or generate,
        // so the label and the action agree.
        if (!j_2.w(readMeetingText())) {
            binding.btnMeeting.text = getString(R.string.ring_record_meeting_view)
            binding.tvMeetingStatus.text = getString(R.string.ring_record_meeting_generated)
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, so no branch runs.
        val id = v?.id
        when (id) {
            R.id.btn_play -> {
                if (isPlaying) {
                    // 暂停：保留 player / duration / 进度，下次继续播
                    try {
                        // Pausing keeps the player and its position. A player in the wrong state
                        // throws here, which is swallowed so the UI still switches to paused.
                        mediaPlayer?.pause()
                    } catch (_: IllegalStateException) {}
                    isPlaying = false
                    binding.btnPlay.setImageResource(R.drawable.xkt_ic_play_tts)
                    handler.removeCallbacks(playbackTicker)
                } else {
                    val existing = mediaPlayer
                    if (existing != null) {
                        // 已经有 player 暂停态 → 继续播
                        existing.start()
                        startPlaybackProgress()
                    } else {
                        // 第一次播放或播放器已释放 → 新建播放器
                        try {
                            // mediaPlayer is assigned inside also before configuration. If
                            // setDataSource or prepare throws, openAudioExternally can still
                            // release that partly built player. prepare() runs synchronously on
                            // the UI thread.
                            val player = MediaPlayer().also { mediaPlayer = it }.apply {
                                setDataSource(filePath)
                                setOnCompletionListener(RecordPlaybackCompletionListener(this@TRingRecordDetailActivity))
                                setOnErrorListener(RecordDetailErrorListener(this@TRingRecordDetailActivity))
                                prepare()
                                start()
                            }
                            mediaPlayer = player
                            duration = player.duration
                            startPlaybackProgress()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // 内置播放器失败时兜底用系统播放器打开
                            openAudioExternally()
                        }
                    }
                }
            }
            R.id.btn_transcribe -> {
                if (!isTranscribing) {
                    isTranscribing = true
                    // Clears the builder so new output does not append to earlier or saved text.
                    transcriptBuilder.setLength(0)
                    binding.btnTranscribe.isEnabled = false
                    binding.btnTranscribe.alpha = 0.5f
                    binding.btnCopy.visibility = View.GONE
                    binding.pbTranscribing.visibility = View.VISIBLE
                    transcribeProgress = 0
                    // Removing and then posting without delay gives an immediate first tick and
                    // only one pending instance.
                    handler.removeCallbacks(transcribeTicker)
                    handler.post(transcribeTicker)
                    Thread(DetailLoadRunnable(this, 0)).start()
                }
            }
            R.id.btn_copy -> {
                if (transcript.isEmpty()) return
                try {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the transcript field, not the text shown in the view.
                    clipboard.setPrimaryClip(ClipData.newPlainText("record", transcript))
                    showToast(R.string.ring_record_copy_done)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.btn_pick_lang -> {
                // Opens with the full language list, the current target code and
                // DelimiterSearchFunction(this, 1) as its callback.
                LanguagePickerDialog(this, languages, targetLanguage, DelimiterSearchFunction(this, 1)).show()
            }
            R.id.btn_translate -> {
                if (!isTranslating) {
                    // Falls back to the displayed result when the transcript field is empty.
                    // Placeholder strings are rejected, so while the view shows the
                    // ring_record_transcribing text, a tap only shows the need-text toast.
                    val text = transcript.takeIf { it.isNotEmpty() } ?: j_2.M(binding.tvTranscribeResult.text.toString()).toString()
                    if (text.isEmpty() || text == getString(R.string.ring_record_transcribe_empty)
                        || text == getString(R.string.ring_record_transcribing)
                    ) {
                        showToast(R.string.ring_record_translate_need_text)
                        return
                    }
                    isTranslating = true
                    binding.tvTranslateResult.text = ""
                    binding.btnTranslate.isEnabled = false
                    // The source language argument is passed as "". The WeatherHeaderHolder
                    // instance built with this activity and code 14 is the translation callback.
                    XkTranslateBridge.startTranslate(this, text, "", targetLanguage, WeatherHeaderHolder(this, 14))
                }
            }
            R.id.btn_meeting -> {
                val meetingId = readMeetingText()
                // A meeting id that passes the j_2.w check opens MeetingAnalysisActivity with it.
                // Otherwise, generation starts only if none is running.
                if (!j_2.w(meetingId)) {
                    startActivity(
                        Intent(this, MeetingAnalysisActivity::class.java)
                            .putExtra("meetingId", meetingId)
                    )
                } else if (!isMeetingRunning) {
                    // Generation needs an existing recording file; otherwise the play-failed toast
                    // is shown and nothing starts.
                    val canGenerate = filePath.isNotEmpty() && File(filePath).exists()
                    if (!canGenerate) {
                        showToast(R.string.ring_record_play_failed)
                        return
                    }
                    // Flag and progress UI are set before the thread starts, and showMeetingStatus
                    // undoes each of these changes.
                    isMeetingRunning = true
                    binding.btnMeeting.isEnabled = false
                    binding.btnMeeting.alpha = 0.5f
                    binding.pbMeeting.visibility = View.VISIBLE
                    binding.pbMeeting.progress = 0
                    binding.tvMeetingStatus.text = getString(R.string.ring_record_meeting_preparing)
                    Thread(DetailLoadRunnable(this, 1)).start()
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the player the same way openAudioExternally does, so a stop() in an invalid
        // state cannot skip release().
        mediaPlayer?.apply {
            try { stop() } catch (_: IllegalStateException) {}
            release()
        }
        mediaPlayer = null
        isPlaying = false
        handler.removeCallbacks(playbackTicker)
        // Passing null drops every pending callback and message on this handler, including
        // transcribeTicker, so no ticker touches views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

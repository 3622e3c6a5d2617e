/*
 * Runs a live speech-translation screen. Two spinners pick the source and target language codes,
 * and the mic button starts or stops continuous listening on an XKLiveTranslator. Every language
 * change, swap and the first view setup goes through rebuildTranslator. It bumps initGeneration,
 * drops the current translator and, once any old instance is released on the single lifecycle
 * thread, runs a DispatchTask for the new generation. attachNewTranslator and the init callbacks
 * act only while their generation still matches, so work left over from an earlier rebuild or from
 * after onDestroy is ignored or released. isInitializing, isInitReady and pendingStart hold a mic
 * tap made during setup until initialization succeeds.
 */
package com.example.test.ui.translate

import app.ble.ring.DispatchTask
import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.test.R
import com.microsoft.cognitiveservices.speech.ResultReason
import com.belsara.xkllmagent.tts.XKLiveTranslator
import app.binding2.ActivityLiveTranslateBinding
import java.util.concurrent.Executors

class LiveTranslateActivity : XktBaseActivity<ActivityLiveTranslateBinding>() {

    companion object {
        private const val TAG = "LiveTranslateActivity"
        private const val REQ_RECORD_AUDIO = 1001

        private const val AK = "YOUR_AK"
        private const val USER_ID = "00001"
        private const val VOICE_NAME = "man"
        private const val DEFAULT_SOURCE_LANG = "zh-CN"
        private const val DEFAULT_TARGET_LANG = "en-US"

        /**
         * Marked as a daemon thread, so a release still running on it does not keep the process
         * alive.
         */
        @JvmStatic
        fun newLifecycleThread(runnable: Runnable): Thread =
            Thread(runnable, "TranslatorLifecycle").apply { isDaemon = true }

        @JvmStatic
        fun attachTranslator(gen: Int, activity: LiveTranslateActivity, translator: XKLiveTranslator) =
            activity.attachNewTranslator(gen, translator)

        /** Builds a new translator for generation gen and hands it to the main thread. */
        @JvmStatic
        fun createTranslator(activity: LiveTranslateActivity, gen: Int) {
            val newTranslator = XKLiveTranslator(activity.applicationContext)
            newTranslator.setIsAutoPlay(false)
            // The instance is built on the calling thread, but the follow-up is posted to the main
            // looper, so it runs where translator and initGeneration are read and written.
            activity.mainHandler.post(TranslateDispatchRunnable(gen, activity, newTranslator, 0))
        }
    }

    private var translator: XKLiveTranslator? = null
    /**
     * onDestroy clears this handler's queue, so runnables posted to it after that point do not
     * reach a destroyed activity.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is the user's intent to listen, not the engine state. It becomes true as soon as the
     * mic is tapped, even while the engine is still initializing.
     */
    @Volatile private var isListening = false
    private var sourceLang = DEFAULT_SOURCE_LANG
    private var targetLang = DEFAULT_TARGET_LANG

    // 单线程守护线程池：串行执行翻译实例的释放与重建
    private val lifecycleExecutor = Executors.newSingleThreadExecutor(TranslateThreadFactory(0))

    @Volatile private var isInitReady = false
    @Volatile private var isInitializing = false
    /**
     * Asks onInitSucceeded to start listening as soon as the current generation is ready. It is
     * cleared on stop, on error and on init failure.
     */
    private var pendingStart = false
    /**
     * Each rebuild and onDestroy increments this. An instance or callback carrying an older number
     * is stale; for example, a gen 1 build that finishes after a language switch has set gen 2 is
     * discarded.
     */
    private var initGeneration = 0

    private lateinit var langNames: List<String>

    private val translateListener = LiveTranslateResultListener(this)

    /**
     * Returns null when pos is outside langNames or when the language name has no code.
     */
    private fun codeAt(pos: Int): String? =
        langNames.getOrNull(pos)?.let { LanguageCodeConfig.getLanguageCodeByName(this, it) }

    /**
     * Falls back to index 0 when the code has no name or the name is not in langNames.
     */
    private fun indexOfCode(code: String?): Int {
        val name = LanguageCodeConfig.getLanguageNameByCode(this, code) ?: return 0
        return langNames.indexOf(name).takeIf { it >= 0 } ?: 0
    }

    private fun updateStatus(text: String?) {
        mBinding.tvStatus.text = text
    }

    private fun clearTextViews() {
        mBinding.tvSource.text = ""
        mBinding.tvTarget.text = ""
    }

    override fun getBinding(): ActivityLiveTranslateBinding {
        return ActivityLiveTranslateBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initListener() {
        mBinding.ivBack.setOnClickListener {
            finish()
        }

        mBinding.spSourceLang.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val code = codeAt(position) ?: return
                // Makes a repeated selection a no-op. This includes the echo from the swap
                // button's setSelection calls, so a swap causes only one rebuild.
                if (code == sourceLang) return
                sourceLang = code
                clearTextViews()
                // Passing isListening means that if the user was listening, the new instance
                // starts listening once it is ready.
                rebuildTranslator(
                    pendingStart = isListening,
                    statusMessage = "源语言已切换为 ${langNames[position]}"
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        mBinding.spTargetLang.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val code = codeAt(position) ?: return
                if (code == targetLang) return
                targetLang = code
                clearTextViews()
                rebuildTranslator(
                    pendingStart = isListening,
                    statusMessage = "目标语言已切换为 ${langNames[position]}"
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        mBinding.ivSwap.setOnClickListener {
            val tmpCode = sourceLang
            sourceLang = targetLang
            targetLang = tmpCode

            // These selections fire the listeners, but the codes already match the swapped fields,
            // so the listeners return early.
            mBinding.spSourceLang.setSelection(indexOfCode(sourceLang), true)
            mBinding.spTargetLang.setSelection(indexOfCode(targetLang), true)

            clearTextViews()

            rebuildTranslator(pendingStart = isListening, statusMessage = "语言已交换")
        }

        mBinding.btnMic.setOnClickListener {
            if (isListening) {
                stopListeningByUser()
            } else {
                startWithPermission()
            }
        }
    }

    override fun initView() {
        langNames = LanguageCodeConfig.getAllLanguageNamesSorted(this)

        val sourceAdapter = ArrayAdapter(this, R.layout.item_spinner, langNames).apply {
            setDropDownViewResource(R.layout.item_spinner_dropdown)
        }
        mBinding.spSourceLang.adapter = sourceAdapter
        mBinding.spSourceLang.setSelection(indexOfCode(sourceLang), false)

        val targetAdapter = ArrayAdapter(this, R.layout.item_spinner, langNames).apply {
            setDropDownViewResource(R.layout.item_spinner_dropdown)
        }
        mBinding.spTargetLang.adapter = targetAdapter
        mBinding.spTargetLang.setSelection(indexOfCode(targetLang), false)

        updateStatus("就绪，点击麦克风开始说话")
        rebuildTranslator(pendingStart = false)
    }

    /**
     * 按当前 sourceLang/targetLang 重建一个新的翻译实例。
     * 旧实例先在 lifecycleExecutor 上释放，之后再创建新实例；
     * 若期间又发生了新的重建，则丢弃并释放这次创建的实例。
     */
    private fun rebuildTranslator(pendingStart: Boolean, statusMessage: String? = null) {
        // The current field is nulled and the flags are reset before any async work starts, so
        // nothing uses the old instance while it is being released.
        val gen = ++initGeneration
        val previous = translator
        translator = null
        isInitReady = false
        isInitializing = true
        this.pendingStart = pendingStart
        if (statusMessage != null) {
            updateStatus(
                if (pendingStart) "$statusMessage，正在重新连接…" else statusMessage
            )
        }
        // The generation captured here is what later decides whether the resulting instance is
        // adopted or released.
        val initTask = DispatchTask(gen, 2, this)
        if (previous != null) {
            // Release and the next init run in order on one thread, so the old instance is
            // released before the new work starts. A failing release is swallowed and does not
            // block the init.
            lifecycleExecutor.execute {
                runCatching { previous.release() }
                initTask.run()
            }
        } else {
            // With no previous instance there is nothing to release, so the task runs directly on
            // the calling thread.
            initTask.run()
        }
    }

    private fun initTranslateConfig(xkTranslator: XKLiveTranslator, gen: Int) {
        xkTranslator.initTranslateConfigAsync(
            AK, USER_ID, false, VOICE_NAME,
            sourceLang, targetLang, "default",
            LiveTranslateInitCallback(this, xkTranslator, gen)
        )
    }

    private fun requestStartListening() {
        isListening = true
        mBinding.btnMic.isSelected = true
        clearTextViews()

        // There are three cases. If a ready instance exists, it starts now. If init is in flight,
        // the start is deferred through pendingStart. Otherwise (for example, after an init
        // failure), a fresh rebuild is made with pendingStart set.
        val xk = translator
        if (xk != null && isInitReady) {
            startListening(xk)
        } else if (isInitializing) {
            pendingStart = true
            updateStatus("正在初始化翻译引擎…")
        } else {
            rebuildTranslator(pendingStart = true)
        }
    }

    private fun startListening(xk: XKLiveTranslator) {
        xk.startTranslateContinuousListening(translateListener)
        updateStatus("正在聆听… 请说话")
        mBinding.btnMic.isSelected = true
    }

    private fun stopListeningByUser() {
        isListening = false
        pendingStart = false
        // The translator may be null mid-rebuild. Any exception from stopping is swallowed, so the
        // UI still shows the stopped state.
        runCatching { translator?.stopContinuousListening() }
        mBinding.btnMic.isSelected = false
        updateStatus("已停止")
    }

    private fun startWithPermission() {
        val hasPerm = ContextCompat.checkSelfPermission(
            this, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (!hasPerm) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQ_RECORD_AUDIO
            )
            return
        }
        requestStartListening()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_RECORD_AUDIO) {
            // An empty grantResults, as when the request is interrupted, is treated like a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestStartListening()
            } else {
                isListening = false
                mBinding.btnMic.isSelected = false
                Toast.makeText(this, "需要麦克风权限才能进行实时翻译", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val xk = translator
        translator = null
        // Bumping the generation makes any translator still being built fail the check in
        // attachNewTranslator, and makes pending init callbacks ignore themselves.
        initGeneration++
        // 异步释放，不阻塞 UI 主线程；随后关闭专属单线程池。
        lifecycleExecutor.execute { runCatching { xk?.release() } }
        lifecycleExecutor.shutdown()
        mainHandler.removeCallbacksAndMessages(null)
    }

    // Main-thread steps of the translator callbacks; the callback classes and dispatchers run them.
    internal fun showRecognizing(result: String?, translatedResult: String?) {
        // Empty or null partial texts leave the previous text in place instead of blanking the
        // view.
        if (!result.isNullOrEmpty()) {
            mBinding.tvSource.text = result
        }
        if (!translatedResult.isNullOrEmpty()) {
            mBinding.tvTarget.text = translatedResult
        }
    }

    internal fun showRecognized(result: String?, translatedResult: String?) {
        if (!result.isNullOrEmpty()) {
            mBinding.tvSource.text = result
        }
        if (!translatedResult.isNullOrEmpty()) {
            mBinding.tvTarget.text = translatedResult
        }
        if (isListening) {
            updateStatus("正在聆听… 请说话")
        }
    }

    internal fun showTranslateError(errorCode: String?) {
        // A null code falls back to a generic message. The error also ends listening, the same as
        // a user stop.
        val message = errorCode ?: "语音识别出错"
        updateStatus("错误：$message")
        Toast.makeText(this@LiveTranslateActivity, message, Toast.LENGTH_SHORT).show()
        isListening = false
        pendingStart = false
        mBinding.btnMic.isSelected = false
        runCatching { translator?.stopContinuousListening() }
    }

    internal fun onInitSucceeded(gen: Int, xkTranslator: XKLiveTranslator) {
        // Both checks are needed: the generation must be current and the instance must be the one
        // now attached, or the callback is ignored.
        if (gen != initGeneration || translator !== xkTranslator) return
        isInitializing = false
        isInitReady = true
        // A deferred mic tap is honoured here, exactly once, because the flag is cleared before
        // listening starts.
        if (pendingStart) {
            pendingStart = false
            startListening(xkTranslator)
            return
        }
        if (!isListening) {
            updateStatus("就绪，点击麦克风开始说话")
        }
    }

    internal fun onInitFailed(gen: Int, xkTranslator: XKLiveTranslator, reason: String?) {
        // A stale failure is ignored so that it cannot reset the UI state of a newer,
        // still-initializing instance.
        if (gen != initGeneration || translator !== xkTranslator) return
        isInitializing = false
        isInitReady = false
        pendingStart = false
        isListening = false
        mBinding.btnMic.isSelected = false
        val message = reason ?: "翻译引擎初始化失败"
        updateStatus("初始化失败：$message")
        Toast.makeText(this@LiveTranslateActivity, message, Toast.LENGTH_SHORT).show()
    }

    internal fun attachNewTranslator(gen: Int, newTranslator: XKLiveTranslator) {
        // Another rebuild or onDestroy happened while this instance was being built. It is
        // released on the lifecycle thread, or on a new one once onDestroy has shut that down, and
        // never becomes the current translator.
        if (gen != initGeneration) {
            // Once onDestroy has shut the executor down, execute would reject the task, so a
            // separate daemon thread does the release instead.
            val release = Runnable { runCatching { newTranslator.release() } }
            if (lifecycleExecutor.isShutdown) newLifecycleThread(release).start()
            else lifecycleExecutor.execute(release)
            return
        }
        // The instance becomes current only here, and init starts only after that, so the init
        // callbacks' identity check can match it.
        translator = newTranslator
        initTranslateConfig(newTranslator, gen)
    }
}

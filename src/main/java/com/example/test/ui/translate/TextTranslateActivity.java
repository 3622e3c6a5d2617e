/*
 * Text translation screen: the user picks source and target languages from spinners built from
 * LanguageCodeHelper, types text, and a click starts a streaming translation on XKModelTranslator
 * whose callback fills the result view. The language codes picked in the spinners live in two
 * parallel lists and in mFromLang/mToLang, which translateWithQwen reads when a request starts.
 * The translator is created in initData and released in onDestroy. Failures are shown in the
 * result view, and postUiUpdate moves that work onto the main thread.
 */
package com.example.test.ui.translate;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;
import com.belsara.xkllmagent.translate.LanguageCodeHelper;
import com.belsara.xkllmagent.translate.TranslationStreamCallback;
import com.belsara.xkllmagent.translate.XKModelTranslator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.binding2.TextTranslateBinding;

/**
 * 文本翻译：输入文本 → XKModelTranslator 流式翻译 → 实时展示结果。
 */
public class TextTranslateActivity extends XktBaseActivity<TextTranslateBinding> {

    /**
     * Bound to the main looper, so runnables posted here can touch views even when posted from a
     * worker thread.
     */
    final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single worker thread; onDestroy shuts it down with shutdownNow.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Created in initData and dereferenced without a check in translateWithQwen, so initData must
     * have run before the translate button is clicked.
     */
    private XKModelTranslator mQwenTranslator;

    /** 源语言 code 列表（索引 0 为 "" 自动检测） */
    private final List<String> mSourceLangCodes = new ArrayList<>();
    /** 目标语言 code 列表（不含自动检测） */
    private final List<String> mTargetLangCodes = new ArrayList<>();

    /**
     * Empty string stands for automatic source detection, matching index 0 of mSourceLangCodes;
     * both this and mToLang are reset by setupLanguageSpinners to "" and "en".
     */
    private String mFromLang = "";
    private String mToLang = "en-US";
    private boolean mUseQwen = false;

    /** 加载布局并按 ID 绑定子 View，缺少必需 View 时抛出异常 */
    @Override
    public TextTranslateBinding getBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_text_translate, null, false);
        // id always holds the last view id checked, so when a lookup yields null the exception
        // below names exactly the first missing view.
        int id = R.id.btn_translate;
        TextView btnTranslate = (TextView) te_2.a(id, view);
        if (btnTranslate != null) {
            id = R.id.card_result;
            // card_result, card_setting and tv_title are only checked for presence and are not
            // stored in the binding.
            if (te_2.a(id, view) != null) {
                id = R.id.card_setting;
                if (te_2.a(id, view) != null) {
                    id = R.id.cb_tts;
                    CheckBox cbTts = (CheckBox) te_2.a(id, view);
                    if (cbTts != null) {
                        id = R.id.et_input;
                        EditText etInput = (EditText) te_2.a(id, view);
                        if (etInput != null) {
                            id = R.id.iv_back;
                            ImageView ivBack = (ImageView) te_2.a(id, view);
                            if (ivBack != null) {
                                id = R.id.sp_engine;
                                Spinner spEngine = (Spinner) te_2.a(id, view);
                                if (spEngine != null) {
                                    id = R.id.sp_source_lang;
                                    Spinner spSourceLang = (Spinner) te_2.a(id, view);
                                    if (spSourceLang != null) {
                                        id = R.id.sp_target_lang;
                                        Spinner spTargetLang = (Spinner) te_2.a(id, view);
                                        if (spTargetLang != null) {
                                            id = R.id.tv_result;
                                            TextView tvResult = (TextView) te_2.a(id, view);
                                            if (tvResult != null) {
                                                id = R.id.tv_source;
                                                TextView tvSource = (TextView) te_2.a(id, view);
                                                if (tvSource != null) {
                                                    id = R.id.tv_title;
                                                    if (te_2.a(id, view) != null) {
                                                        // The inflated root is cast to ConstraintLayout, so
                                                        // the layout's top element must be one.
                                                        return new TextTranslateBinding((ConstraintLayout) view,
                                                                btnTranslate, cbTts, etInput, ivBack, spEngine,
                                                                spSourceLang, spTargetLang, tvResult, tvSource);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initData() {
        mQwenTranslator = new XKModelTranslator();
    }

    @Override
    public void initView() {
        // Fills both code lists and both language adapters before the listeners in initListener
        // read from them by position.
        setupLanguageSpinners(false);
        // 引擎下拉
        String[] engines = {"阿里 Qwen-MT 流式翻译"};
        // The engine spinner has a single entry and its listener below does nothing, so every
        // request goes through translateWithQwen.
        android.widget.ArrayAdapter<String> engineAdapter =
                new android.widget.ArrayAdapter<>(this, R.layout.item_spinner, engines);
        engineAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mBinding.spEngine.setAdapter(engineAdapter);
    }

    @Override
    public void initListener() {
        mBinding.ivBack.setOnClickListener(this::onBackButtonClick);
        mBinding.spSourceLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mSourceLangCodes directly because the source adapter was built
                // from a name list kept in step with it; position 0 gives "" for auto detection.
                mFromLang = mSourceLangCodes.get(position);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
        mBinding.spTargetLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Target positions map one to one onto mTargetLangCodes, which has no auto entry,
                // so the same position means a different code than in the source list.
                mToLang = mTargetLangCodes.get(position);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
        mBinding.spEngine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });
        mBinding.btnTranslate.setOnClickListener(this::onTranslateButtonClick);
    }

    /**
     * These static forwarders give other classes in this package a way to call the private
     * instance methods; showTranslateFailure passes null so the default failure message is shown.
     */
    static void onBackButtonClick(TextTranslateActivity activity, View v) { activity.onBackButtonClick(v); }
    static void onTranslateButtonClick(TextTranslateActivity activity, View v) { activity.onTranslateButtonClick(v); }
    static void showTranslateFailure(TextTranslateActivity activity) { activity.showTranslateFailure((String) null); }
    static void postUiUpdate(TextTranslateActivity activity) { activity.postUiUpdate(); }

    private void onBackButtonClick(View view) {
        finish();
    }

    private void onTranslateButtonClick(View view) {
        startTranslate();
    }

    /**
     * Touches views, so it must run on the main thread; a null or empty reason falls back to the
     * fixed failure message, and the loading indicator is dismissed first either way.
     */
    private void showTranslateFailure(String reason) {
        dismissLoading();
        mBinding.tvResult.setText((reason != null && !reason.isEmpty()) ? reason : "翻译失败，请检查网络或语言参数后重试");
    }

    private void postUiUpdate() {
        // Posting through mMainHandler lets this be called from a background thread.
        mMainHandler.post(() -> showTranslateFailure((String) null));
    }

    private void setupLanguageSpinners(boolean azure) {
        // Clearing first makes a repeated call rebuild the lists instead of appending a second
        // copy.
        mSourceLangCodes.clear();
        mTargetLangCodes.clear();

        java.util.ArrayList<String> sourceNames = new java.util.ArrayList<>();
        java.util.ArrayList<String> targetNames = new java.util.ArrayList<>();

        // 源语言第一项为 "自动检测"
        sourceNames.add("自动检测");
        // The extra "" at index 0 shifts source positions by one against target positions: if the
        // helper returns [zh, en], the source list is ["", zh, en] and the target list is [zh,
        // en].
        mSourceLangCodes.add("");

        for (String code : LanguageCodeHelper.INSTANCE.getAllLangCodeList()) {
            mSourceLangCodes.add(code);
            mTargetLangCodes.add(code);
            String chineseName = LanguageCodeHelper.INSTANCE.getLangChineseName(code);
            sourceNames.add(chineseName);
            targetNames.add(chineseName);
        }

        mFromLang = "";
        mToLang = "en";

        // The TTS checkbox is hidden whenever the spinners are set up.
        mBinding.cbTts.setVisibility(View.GONE);

        mBinding.spSourceLang.setAdapter(TranslateLangHelper.langAdapter(this, sourceNames));
        mBinding.spTargetLang.setAdapter(TranslateLangHelper.langAdapter(this, targetNames));

        // Source starts on auto detection; the target selection is looked up by code, so with [zh,
        // en] the index of "en" is 1, and if "en" is absent the first language is chosen.
        mBinding.spSourceLang.setSelection(0, false);
        int defaultTgtIdx = mTargetLangCodes.indexOf(mToLang);
        if (defaultTgtIdx < 0) defaultTgtIdx = 0;
        mBinding.spTargetLang.setSelection(defaultTgtIdx, false);
    }

    private void startTranslate() {
        // Input is trimmed, so whitespace-only text counts as empty and no request is sent.
        String src = mBinding.etInput.getText().toString().trim();
        if (src.isEmpty()) {
            toast("请输入要翻译的文本");
            return;
        }
        // The source view shows the trimmed text, and the result view is cleared so streamed
        // output starts from nothing.
        mBinding.tvSource.setText(src);
        // 清空上次结果
        mBinding.tvResult.setText("");

        translateWithQwen(src);
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void translateWithAzure(String src) {
        showLoading("正在翻译…");
        String from = mFromLang.isEmpty() ? null : TranslateLangHelper.toAzureLangCode(mFromLang);
        String to   = TranslateLangHelper.toAzureLangCode(mToLang);
        boolean wantTts = mBinding.cbTts.isChecked();
        mExecutor.execute(this::postUiUpdate);
    }

    private void translateWithQwen(String src) {
        // The loading indicator shown here is dismissed by showTranslateFailure on the failure
        // path.
        showLoading("正在翻译…");
        String from = mFromLang;
        String to   = mToLang;
        // Spinner codes are passed as they are, with an empty source code meaning auto detection;
        // the streamed output goes to a TextTranslateStreamCallback bound to this activity.
        mQwenTranslator.startStreamTranslate(
                this, XktConfig.AK, XkTranslateBridge.deviceUserId(), src, from, to, "cn", null,
                new TextTranslateStreamCallback(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow also interrupts a task that is still running on the executor.
        mExecutor.shutdownNow();
        // Null check covers destruction before initData has created the translator.
        if (mQwenTranslator != null) mQwenTranslator.release();
    }
}

/*
 * Lets the user take a photo or pick an image, re-encodes it as a PNG in the cache directory,
 * shows a downsampled preview, then sends the file for text recognition followed by translation
 * into the language chosen in the spinner. The three launchers are registered in field
 * initializers, which the Activity Result API requires to happen before the activity starts.
 * Camera and gallery results both pass through normalizeToPng and end in setImage, which stores
 * mImagePath, the only input the recognize step needs. showRecognizeSuccess hands non-blank text
 * to doTranslateText; showTranslating appends pieces to tvResult while showTranslateFinish sets
 * the whole result. The loading indicator shown when recognition starts stays up until recognition
 * finds nothing or fails, or translation finishes or fails.
 */
package com.example.test.ui.translate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.p0_2;

import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;
import com.belsara.xkllmagent.translate.GetDouBaoImageTranslate;
import com.belsara.xkllmagent.translate.LanguageCodeHelper;
import com.belsara.xkllmagent.translate.TranslationStreamCallback;
import com.belsara.xkllmagent.translate.XKModelTranslator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.binding2.PhotoTranslateBinding;
import app.device.callback.CommonHelpers;

public class PhotoTranslateActivity extends XktBaseActivity<PhotoTranslateBinding> {

    /**
     * One identifier passed to both the recognition call and the translator.
     */
    private static final String APP_ID = "YOUR_APP_ID";

    final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shut down in onDestroy with shutdownNow, which also interrupts any task still running.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    // ── 相机 launcher（返回 Boolean，图片写入 Uri）────────────────
    private final ActivityResultLauncher mCameraLauncher =
            registerForActivityResult(new p0_2(6),
                    result -> handleCameraResult((Boolean) result));
    // ── 相册 launcher（返回 Uri）────────────────
    private final ActivityResultLauncher mGalleryLauncher =
            registerForActivityResult(new p0_2(1),
                    uri -> handleGalleryUri((Uri) uri));
    /**
     * Holds the language codes in the same order as the spinner entries built in initView, so a
     * spinner position indexes straight into it.
     */
    private final List<String> mTargetLangCodes = new ArrayList<>();
    // ── 相机权限 ────────────────────────────────────────────────────────────────
    private final ActivityResultLauncher mPermissionLauncher =
            registerForActivityResult(new p0_2(4),
                    granted -> handlePermissionResult(this, (Boolean) granted));
    // 当前选中的目标语言代码
    private String mToLang = "en";
    // 最新拍/选的图片路径（规范化后的本地文件）
    private String mImagePath;
    // 拍照临时文件
    private File mCameraFile;
    // 拍照自定义临时 Uri
    private Uri mCameraUri;


    /**
     * Created in initData and released in onDestroy; doTranslateText depends on initData having
     * run first.
     */
    private XKModelTranslator mQwenTranslator;

    @Override
    public void initData() {
        mQwenTranslator = new XKModelTranslator();
    }

    @Override
    public void initListener() {
        // 返回
        mBinding.ivBack.setOnClickListener(this::onBackClick);

        // 目标语言
        mBinding.spTargetLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's adapter was built from names added in lockstep with this list, so
                // the position matches a code here.
                mToLang = mTargetLangCodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 拍照
        mBinding.btnCamera.setOnClickListener(this::onCameraClick);

        // 选图
        mBinding.btnGallery.setOnClickListener(this::onGalleryClick);

        // OCR + 翻译
        mBinding.btnOcrTranslate.setOnClickListener(this::onOcrClick);
    }

    @Override
    public PhotoTranslateBinding getBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_photo_translate, null, false);
        // 依次查找必需的子 View，任一缺失则抛出带资源名的异常
        int id = R.id.btn_camera;
        TextView btnCamera = (TextView) te_2.a(id, view);
        if (btnCamera != null) {
            id = R.id.btn_gallery;
            TextView btnGallery = (TextView) te_2.a(id, view);
            if (btnGallery != null) {
                id = R.id.btn_ocr_translate;
                TextView btnOcrTranslate = (TextView) te_2.a(id, view);
                if (btnOcrTranslate != null) {
                    id = R.id.card_result;
                    // card_result, card_setting, row_buttons and tv_title are only checked for
                    // presence; the binding keeps no reference to them.
                    if ((LinearLayout) te_2.a(id, view) != null) {
                        id = R.id.card_setting;
                        if ((LinearLayout) te_2.a(id, view) != null) {
                            id = R.id.iv_back;
                            ImageView ivBack = (ImageView) te_2.a(id, view);
                            if (ivBack != null) {
                                id = R.id.iv_preview;
                                ImageView ivPreview = (ImageView) te_2.a(id, view);
                                if (ivPreview != null) {
                                    id = R.id.row_buttons;
                                    if ((LinearLayout) te_2.a(id, view) != null) {
                                        id = R.id.sp_target_lang;
                                        Spinner spTargetLang = (Spinner) te_2.a(id, view);
                                        if (spTargetLang != null) {
                                            id = R.id.tv_result;
                                            TextView tvResult = (TextView) te_2.a(id, view);
                                            if (tvResult != null) {
                                                id = R.id.tv_source;
                                                TextView tvSource = (TextView) te_2.a(id, view);
                                                if (tvSource != null) {
                                                    id = R.id.tv_status;
                                                    TextView tvStatus = (TextView) te_2.a(id, view);
                                                    if (tvStatus != null) {
                                                        id = R.id.tv_title;
                                                        if ((TextView) te_2.a(id, view) != null) {
                                                            // The root is cast to ConstraintLayout, so the
                                                            // layout's top element must be one or this throws
                                                            // ClassCastException.
                                                            return new PhotoTranslateBinding((ConstraintLayout) view,
                                                                    btnCamera, btnGallery, btnOcrTranslate, ivBack,
                                                                    ivPreview, spTargetLang, tvResult, tvSource,
                                                                    tvStatus);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        // 初始化目标语言下拉
        List<String> langNames = new ArrayList<>();
        // Each code and its Chinese display name are added together, so spinner entry i shows name
        // i and maps to code i.
        for (String code : LanguageCodeHelper.INSTANCE.getAllLangCodeList()) {
            mTargetLangCodes.add(code);
            langNames.add(LanguageCodeHelper.INSTANCE.getLangChineseName(code));
        }
        mBinding.spTargetLang.setAdapter(TranslateLangHelper.langAdapter(this, langNames));
        // Preselects English to match the initial mToLang; the guard skips this when the list has
        // no "en".
        int defIdx = mTargetLangCodes.indexOf("en");
        if (defIdx >= 0) mBinding.spTargetLang.setSelection(defIdx);
    }

    // ── 点击事件 ─────────────────────────────────────────────────────────────────

    static void onBackClick(PhotoTranslateActivity activity, View v) { activity.onBackClick(v); }
    static void onCameraClick(PhotoTranslateActivity activity, View v) { activity.onCameraClick(v); }
    static void onGalleryClick(PhotoTranslateActivity activity, View v) { activity.onGalleryClick(v); }
    static void onOcrClick(PhotoTranslateActivity activity, View v) { activity.onOcrClick(v); }
    static void handleCameraResult(PhotoTranslateActivity activity, Boolean success) { activity.handleCameraResult(success); }
    static void handleGalleryUri(PhotoTranslateActivity activity, Uri uri) { activity.handleGalleryUri(uri); }

    /**
     * Runs after the permission request; only an explicit TRUE opens the camera, so a null result
     * counts as a denial.
     */
    static void handlePermissionResult(PhotoTranslateActivity activity, Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            activity.launchCamera();
        } else {
            activity.toast("未授予相机权限，无法拍照");
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCameraClick(View v) {
        // When CAMERA is not yet granted the permission launcher asks first, and its result
        // decides whether launchCamera runs.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            launchCamera();
        }
    }

    /**
     * 以 "image/*" 类型打开系统选图，选中后由 handleGalleryUri() 拷贝到缓存目录再处理。
     */
    private void onGalleryClick(View v) {
        mGalleryLauncher.launch("image/*");
    }

    private void onOcrClick(View v) {
        startOcrAndTranslate();
    }

    // ── 图片处理 ─────────────────────────────────────────────────────────────────

    /**
     * 相机拍照回调：凭拍照的 Boolean 结果 + mCameraFile 路径处理。
     */
    private void handleCameraResult(Boolean success) {
        // A false or null result, or a lost mCameraFile, ends here without touching the current
        // image.
        if (!Boolean.TRUE.equals(success) || mCameraFile == null) return;
        String jpgPath = mCameraFile.getAbsolutePath();
        // The JPEG written by the camera is re-encoded as PNG; a null from a failed decode reaches
        // setImage, which shows the error toast.
        String pngPath = normalizeToPng(jpgPath);
        setImage(pngPath);
    }

    /**
     * 相册选图回调：需先拷贝到缓存目录再处理。
     */
    private void handleGalleryUri(Uri sourceUri) {
        if (sourceUri == null) return;
        // copyAndNormalize returns null on any failure, which setImage turns into a toast.
        String localPath = copyAndNormalize(sourceUri);
        setImage(localPath);
    }

    /**
     * 将内容 Uri 的原始数据拷贝到 cacheDir/picker/，然后规范化为 PNG。
     * 直接拷贝原始字节，由 normalizeToPng 内部用 BitmapFactory 解码。
     */
    private String copyAndNormalize(Uri sourceUri) {
        try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
            // A null stream is passed on as null, which setImage reports as a failed read.
            if (in == null) return null;
            File dir = new File(getCacheDir(), "picker");
            if (!dir.exists()) dir.mkdirs();
            // The neutral .img suffix is used because the picked format is unknown; BitmapFactory
            // decodes by content, not by file name.
            File tmp = new File(dir, "pick_" + System.currentTimeMillis() + ".img");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                // Copies in 8 KB chunks until read returns -1, so the copy loop never holds the
                // whole image as one array.
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            // normalizeToPng 内部 BitmapFactory 自动识别格式并转 PNG
            return normalizeToPng(tmp.getAbsolutePath());
        } catch (Exception e) {
            return null;
        }
    }

    private void launchCamera() {
        try {
            File dir = new File(getCacheDir(), "camera");
            if (!dir.exists()) dir.mkdirs();
            // A new timestamped file per shot; onSaveInstanceState keeps its path so the result
            // can still be found after recreation.
            mCameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            // The authority packageName + ".provider" must match a FileProvider declared in the
            // manifest whose paths cover cacheDir/camera, otherwise getUriForFile throws and the
            // catch below shows the toast.
            mCameraUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mCameraFile);
            mCameraLauncher.launch(mCameraUri);
        } catch (Exception e) {
            toast(CommonHelpers.appendErrorMessage(e, new StringBuilder("启动相机失败：")));
        }
    }

    private String normalizeToPng(String srcPath) {
        try {
            // Decodes at full size, unlike the preview; a null bitmap means the file was not a
            // decodable image.
            Bitmap bmp = BitmapFactory.decodeFile(srcPath);
            if (bmp == null) return null;
            File dir = new File(getCacheDir(), "picker");
            if (!dir.exists()) dir.mkdirs();
            File out = new File(dir, "norm_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private void setImage(String localPath) {
        if (localPath == null) {
            toast("图片读取失败，请重试");
            return;
        }
        mImagePath = localPath;
        // 显示预览（降采样避免大图OOM）
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension, e.g. a 4000x3000 image previews as 2000x1500,
        // a quarter of the pixels; mImagePath still points at the full-size PNG.
        opts.inSampleSize = 2;
        Bitmap preview = BitmapFactory.decodeFile(localPath, opts);
        if (preview != null) mBinding.ivPreview.setImageBitmap(preview);

        // 重置结果
        mBinding.tvSource.setText("");
        // Clearing both texts keeps results from an earlier image from showing next to the new
        // preview.
        mBinding.tvResult.setText("");
        mBinding.tvStatus.setText("图片已就绪，点击“识别并翻译”");
    }

    // ── OCR + 翻译 ───────────────────────────────────────────────────────────────

    private void startOcrAndTranslate() {
        // Nothing is sent until setImage has stored a path.
        if (mImagePath == null) {
            toast("请先拍照或选择图片");
            return;
        }
        showLoading("正在识别图片文字…");
        // Loading stays visible from here until one of the outcome methods below dismisses it.
        GetDouBaoImageTranslate.getDouBaoAnalyzeImage(
                mImagePath,
                this,
                APP_ID,
                new PhotoRecognizeCallback(this));
    }

    /**
     * Package-private, so other classes in this package can call it; the source text is shown even
     * when blank.
     */
    void showRecognizeSuccess(String recognizedText) {
        mBinding.tvSource.setText(recognizedText);
        // Blank text ends the flow here and dismisses loading; otherwise loading stays up while
        // the text goes on to translation.
        if (recognizedText == null || recognizedText.trim().isEmpty()) {
            dismissLoading();
            mBinding.tvResult.setText("未识别到文字");
            mBinding.tvStatus.setText("未识别到文字，请更换更清晰的图片");
            return;
        }
        mBinding.tvStatus.setText("识别完成，正在翻译…");
        doTranslateText(recognizedText);
    }

    void showRecognizeFailure(String msg) {
        dismissLoading();
        mBinding.tvResult.setText("识别失败：" + msg);
        mBinding.tvStatus.setText("识别失败，请重试");
    }

    private void doTranslateText(String text) {
        // Cleared first because showTranslating appends, so incoming pieces start from an empty
        // result.
        mBinding.tvResult.setText("");
        // mToLang is read at call time, so changing the spinner afterwards does not affect a
        // translation already started.
        mQwenTranslator.startStreamTranslate(this, APP_ID, XkTranslateBridge.deviceUserId(), text, "", mToLang, "cn", null, new PhotoTranslateStreamCallback(this));
    }

    void showTranslateFinish(String translation) {
        dismissLoading();
        if (translation == null || translation.isEmpty()) {
            mBinding.tvResult.setText("翻译失败，返回内容为空");
            mBinding.tvStatus.setText("翻译失败");
        } else {
            // setText replaces whatever showTranslating appended before this call.
            mBinding.tvResult.setText(translation);
            mBinding.tvStatus.setText("翻译完成");
        }
    }

    void showTranslateFailed(String errMsg) {
        dismissLoading();
        mBinding.tvResult.setText("翻译失败：" + errMsg);
        mBinding.tvStatus.setText("翻译失败，请重试");
    }

    void showTranslating(String translation) {
        // Appends rather than sets, so each call adds to the text already shown.
        mBinding.tvResult.append(translation);
    }

    // ── 工具 ─────────────────────────────────────────────────────────────────────

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // ── 生命周期 ─────────────────────────────────────────────────────────────────

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The translator is released only if initData created it.
        mExecutor.shutdownNow();
        if (mQwenTranslator != null) mQwenTranslator.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path lets handleCameraResult find the photo if the activity is recreated
        // while the camera app is in front.
        if (mCameraFile != null) outState.putString("camera_file", mCameraFile.getAbsolutePath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The Bundle is non-null here because this callback runs only when saved state exists; a
        // missing key leaves mCameraFile unchanged.
        String path = savedInstanceState.getString("camera_file");
        if (path != null) mCameraFile = new File(path);
    }
}

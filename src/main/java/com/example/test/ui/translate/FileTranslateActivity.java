/*
 * Keeps a private folder of text files under the cache directory, filled by copying documents the
 * user picks, and translates the selected one into the spinner's target language. A pick arrives
 * through onActivityResult and is copied and selected; a row click shows that file's text, and
 * start hands the file to FileTranslator together with the output path. The list rows are rebuilt
 * from the folder after every copy, delete or clear, so the folder, not a field, is the list's
 * source. mSelectedFile and mResultFile are shared by all actions and reset whenever their file is
 * deleted.
 */
package com.example.test.ui.translate;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.belsara.xkllmagent.translate.FileTranslator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import databinding.ActivityFileTranslateBinding;

/**
 * 文件翻译：选择文本文件（复制到缓存目录的文件列表），选中一个文件后按目标语言逐段翻译，
 * 译文写入同目录的 "原名.目标语言.txt" 并显示；可打开译文、删除单个文件或清空全部。
 */
public class FileTranslateActivity extends XktBaseActivity<ActivityFileTranslateBinding> {

    /**
     * Matched in onActivityResult; only results with this code are copied in.
     */
    private static final int REQUEST_PICK_DOCUMENT = 1001;
    private static final int REQUEST_STORAGE = 1002;

    private final FileTranslator mTranslator = new FileTranslator();
    /**
     * Filled in the same loop and order as the spinner's names, so a spinner position indexes this
     * list directly.
     */
    private final List<String> mTargetLangCodes = new ArrayList<>();
    private String mToLang = "en";
    private File mSelectedFile;
    /**
     * Set as soon as translation starts, before the output exists, so opening it checks that the
     * file exists.
     */
    private File mResultFile;

    /** 复制进来的文件所在目录。 */
    File filesDir() {
        // Created on demand each call; if creation fails, listFiles() later returns null, which
        // every caller checks.
        File dir = new File(getCacheDir(), "file_translate");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    @Override
    public ActivityFileTranslateBinding getBinding() {
        return ActivityFileTranslateBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        List<String> names = new ArrayList<>();
        for (String code : XkTranslateBridge.getLangCodes()) {
            mTargetLangCodes.add(code);
            names.add(XkTranslateBridge.getLangName(code));
        }
        mBinding.spTargetLang.setAdapter(TranslateLangHelper.langAdapter(this, names));
        // indexOf gives -1 when the default code is not offered, and the max clamps that to the
        // first entry.
        int index = Math.max(0, mTargetLangCodes.indexOf(mToLang));
        mBinding.spTargetLang.setSelection(index, false);
        refreshFileList();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mBinding.ivBack.setOnClickListener(new FileTranslateDispatchClickListener(this, 0));
        mBinding.btnPickFile.setOnClickListener(new FileTranslateDispatchClickListener(this, 1));
        mBinding.btnStorageAccess.setOnClickListener(new FileTranslateDispatchClickListener(this, 2));
        mBinding.btnStartTranslate.setOnClickListener(new FileTranslateDispatchClickListener(this, 3));
        mBinding.btnOpenResult.setOnClickListener(new FileTranslateDispatchClickListener(this, 4));
        mBinding.btnClearFiles.setOnClickListener(new FileTranslateDispatchClickListener(this, 5));
        mBinding.spTargetLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Works because mTargetLangCodes and the spinner's names share their order.
                mToLang = mTargetLangCodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public static void invokeFinish(FileTranslateActivity activity, View view) {
        activity.finish();
    }

    public static void invokePickDocument(FileTranslateActivity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only plain-text documents are offered by the picker.
        intent.setType("text/plain");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_DOCUMENT);
        } catch (ActivityNotFoundException e) {
            activity.toast("没有可用的文件选择器");
        }
    }

    /** Android 11 起打开“所有文件访问权限”设置，更早的系统申请读取存储权限。 */
    public static void invokeRequestStorageAccess(FileTranslateActivity activity, View view) {
        // From Android 11 (API 30) the broad storage permission is granted in system settings
        // instead of through a runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                activity.toast("已获得存储权限");
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    /** 翻译选中的文件；未选文件时提示。 */
    public static void invokeStartTranslate(FileTranslateActivity activity, View view) {
        if (activity.mSelectedFile == null || !activity.mSelectedFile.exists()) {
            activity.toast("请先选择要翻译的文件");
            return;
        }
        File input = activity.mSelectedFile;
        String name = input.getName();
        // lastIndexOf strips only the final extension: "notes.v2.txt" with target "ja" gives
        // "notes.v2.ja.txt", "readme" gives "readme.ja.txt", and ".txt" gives ".ja.txt".
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        // The output goes into the same folder, so it shows in the list on the next refresh and
        // overwrites an earlier result with the same name.
        activity.mResultFile = new File(activity.filesDir(), base + "." + activity.mToLang + ".txt");
        activity.mBinding.tvResult.setText("");
        activity.mBinding.tvStatus.setText("正在翻译：" + name);
        activity.showLoading("正在翻译…");
        // The outcome comes back through FileTranslateCallback, not as a return value.
        activity.mTranslator.translateFile(activity, XktConfig.AK, XkTranslateBridge.deviceUserId(), input,
                activity.mResultFile, "", activity.mToLang, new FileTranslateCallback(activity));
    }

    /** 用系统应用打开译文。 */
    public static void invokeOpenResultFile(FileTranslateActivity activity, View view) {
        File result = activity.mResultFile;
        if (result == null || !result.exists()) {
            activity.toast("暂无译文");
            return;
        }
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", result);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, TranslateLangHelper.mimeTypeForFile(result.getName()));
        // Without this grant the viewing app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.toast("没有可打开该文件的应用");
        }
    }

    public static void invokeClearAllFiles(FileTranslateActivity activity, View view) {
        File[] files = activity.filesDir().listFiles();
        if (files != null) {
            // Source copies and results alike are removed; failed deletes are ignored.
            for (File file : files) file.delete();
        }
        activity.mSelectedFile = null;
        activity.mResultFile = null;
        activity.mBinding.tvResult.setText("");
        activity.mBinding.tvStatus.setText("");
        activity.refreshFileList();
    }

    /** 选中列表中的文件，显示其内容。 */
    public static void invokeOpenFileRow(FileTranslateActivity activity, String fileName, View view) {
        File file = new File(activity.filesDir(), fileName);
        // The row can point at a file that has been deleted since the list was built, so the list
        // is rebuilt instead.
        if (!file.exists()) {
            activity.refreshFileList();
            return;
        }
        activity.mSelectedFile = file;
        activity.mBinding.tvStatus.setText("已选择：" + fileName);
        try {
            // The whole file is read into memory and decoded as UTF-8; if reading fails, the text
            // is cleared but the file stays selected.
            activity.mBinding.tvResult.setText(new String(java.nio.file.Files.readAllBytes(file.toPath()),
                    java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            activity.mBinding.tvResult.setText("");
        }
    }

    public static void invokeDeleteFileRow(FileTranslateActivity activity, String fileName, View view) {
        File file = new File(activity.filesDir(), fileName);
        file.delete();
        // File.equals compares paths, so this matches the selection made from the same folder and
        // name.
        if (file.equals(activity.mSelectedFile)) activity.mSelectedFile = null;
        if (file.equals(activity.mResultFile)) activity.mResultFile = null;
        activity.refreshFileList();
    }

    /** 把选中的文档复制到缓存目录并选中它；uri 为 null（取消选择）时不做任何事。 */
    public static void invokeCopyDocumentToCache(FileTranslateActivity activity, Uri uri) {
        if (uri == null) return;
        // The copy keeps the provider's name, so picking two documents with the same name
        // overwrites the first copy.
        String name = activity.displayName(uri);
        File target = new File(activity.filesDir(), name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) throw new java.io.IOException("无法读取文件");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure, including a null stream, ends here with a toast, and the list and
            // selection stay as they were.
            activity.toast("复制文件失败：" + e.getMessage());
            return;
        }
        activity.refreshFileList();
        // Selects the new copy right away; the view is null because no click started this.
        invokeOpenFileRow(activity, name, null);
    }

    private String displayName(Uri uri) {
        // The cursor is closed by try-with-resources, and any query failure falls through to the
        // URI-based name.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
        } catch (Exception ignored) {
        }
        String last = uri.getLastPathSegment();
        // Slashes become underscores so the last segment stays one file name inside the folder;
        // with no segment, the name falls back to "document.txt".
        return last != null ? last.replace('/', '_') : "document.txt";
    }

    /** 每个文件一行：文件名（点击选中）与“删除”。 */
    void refreshFileList() {
        LinearLayout list = mBinding.llFileList;
        list.removeAllViews();
        File[] files = filesDir().listFiles();
        if (files == null) return;
        // Files compare by path, so rows appear in file-name order.
        java.util.Arrays.sort(files);
        for (File file : files) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(this);
            name.setText(file.getName());
            // Zero width with weight 1 lets the name take the row's free space and pushes the
            // delete label to the right edge.
            name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            name.setOnClickListener(new FileTranslateIndexedClickListener(0, this, file.getName()));
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setOnClickListener(new FileTranslateIndexedClickListener(1, this, file.getName()));
            row.addView(name);
            row.addView(delete);
            list.addView(row);
        }
    }

    void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, so nothing is copied.
        if (requestCode == REQUEST_PICK_DOCUMENT && resultCode == RESULT_OK && data != null) {
            invokeCopyDocumentToCache(this, data.getData());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the translator's resources once the screen is gone.
        mTranslator.release();
    }
}

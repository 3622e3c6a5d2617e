/*
 * Static helpers shared by the translate screens: language code lists from LanguageCodeConfig, a
 * spinner adapter with the common item layouts, code-to-name lookup with fallback, extension-based
 * MIME types and conversion to Azure language codes.
 */
package com.example.test.ui.translate;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.example.test.R;

import java.util.List;

/**
 * 翻译模块通用工具：语言列表、Spinner Adapter、语言显示、MIME 类型。
 */
public final class TranslateLangHelper {

    /**
     * Private constructor; the class only offers static methods.
     */
    private TranslateLangHelper() {}

    //——语言数据——

    /** 返回全部可选语言 code 列表 */
    public static List<String> allLangCodes(Context context) {
        // Only the map's values are kept, in the map's own iteration order, copied into a new list
        // the caller may modify.
        return new java.util.ArrayList<>(
                LanguageCodeConfig.getStandardLanguageCode(context).values());
    }

    // ——Spinner Adapter——

    /** 构建统一样式的语言 Spinner Adapter */
    public static ArrayAdapter<String> langAdapter(Activity activity, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.item_spinner, items);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        return adapter;
    }

    //——语言 code → 显示文本——

    /** 将 lang code 转为显示名称，找不到则原样返回 */
    public static String langDisplay(Context context, String langCode) {
        // A code with no known name is shown as the raw code, e.g. an unknown "xx" displays as
        // "xx".
        String name = LanguageCodeConfig.getLanguageNameByCode(context, langCode);
        return name != null ? name : langCode;
    }

    // ——MIME 类型——

    /** 根据文件扩展名返回标准 MIME 类型，默认 octet-stream */
    public static String mimeTypeForFile(String filePath) {
        // Matching is on the lowercased path, so "Report.DOCX" gets the Word MIME type; a null
        // path throws here.
        String lower = filePath.toLowerCase();
        if (lower.endsWith(".docx"))
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        if (lower.endsWith(".xlsx"))
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        if (lower.endsWith(".pptx"))
            return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        if (lower.endsWith(".txt"))  return "text/plain";
        if (lower.endsWith(".png"))  return "image/png";
        // Both common JPEG extensions share one type.
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".bmp"))  return "image/bmp";
        if (lower.endsWith(".webp")) return "image/webp";
        // Any extension not listed above, for example ".pdf", falls back to the generic binary
        // type.
        return "application/octet-stream";
    }

    // ——通用 code 转换——

    /** 将通用语言 code 转换为 Azure 语言 code */
    public static String toAzureLangCode(String langCode) {
        return LanguageCodeConfigNative.getAzureTargetLanguageCode(langCode);
    }
}

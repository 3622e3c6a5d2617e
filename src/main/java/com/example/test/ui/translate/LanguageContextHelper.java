/*
 * Turns language code strings into Locale objects and builds Context instances whose resources
 * resolve in that locale, so string lookups return the matching translation. getLocaleFromCode
 * does the mapping; createLocalizedContext uses it, and getLocaleFromContext and both
 * getLocalizedString overloads go through createLocalizedContext. Each localized context is built
 * from a copy of the base configuration, so the base context keeps its locale. No state is held
 * and all methods are static.
 */
package com.example.test.ui.translate;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 根据语言代码创建带正确 Locale 的 Android Context，
 * 让 Activity.getString(R.string.xxx) 直接返回对应语言文案。
 */
public class LanguageContextHelper {

    /**
     * Private so the class is never instantiated; callers use only the static methods.
     */
    private LanguageContextHelper() {}

    /**
     * 创建带目标语言的 Locale Context，后续所有资源引用自动使用对应语言文案。
     * languageCode 可为 null，此时返回原始 context。
     */
    public static Context createLocalizedContext(Context base, String languageCode) {
        // A null base yields null, and an empty or null code yields base itself, so lookups then
        // use the base context's own resources.
        if (base == null) return null;
        if (TextUtils.isEmpty(languageCode)) return base;

        Locale locale = getLocaleFromCode(languageCode);
        // Copies the current configuration rather than editing it, so the base context and its
        // resources keep their original locale.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        // Layout direction follows the locale, so a code such as "ar" also gives right-to-left
        // layout in views built from the new context.
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }

    /**
     * 获取目标语言 Context 中实际使用的 Locale
     */
    public static Locale getLocaleFromContext(Context context, String languageCode) {
        if (context == null) return Locale.getDefault();
        Context localized = createLocalizedContext(context, languageCode);
        if (localized != null) {
            // With an empty code this reads the base context's own primary locale, not
            // Locale.getDefault().
            return localized.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    /**
     * 将语言代码转为 Locale 对象
     */
    public static Locale getLocaleFromCode(String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return Locale.getDefault();
        }

        // 标准化语言代码（处理各种格式）
        switch (languageCode) {
            case "zh":
            case "zh-CN":
            case "zh-Hans":
            case "zh-Hans-CN":
                return Locale.SIMPLIFIED_CHINESE;
            case "zh-TW":
            case "zh-HK":
            case "zh-Hant":
            case "zh-Hant-TW":
                // Hong Kong and both Traditional forms also map to zh_TW, so "zh-HK" resolves
                // Taiwan resources.
                return Locale.TAIWAN;
            case "en":
            case "en-US":
            case "en-GB":
            case "en-AU":
                // Every English variant collapses to language-only English, so "en-GB" loses its
                // region.
                return Locale.ENGLISH;
            case "ja":
            case "ja-JP":
                return Locale.JAPANESE;
            case "ko":
            case "ko-KR":
                return Locale.KOREAN;
            case "fr":
            case "fr-FR":
                return Locale.FRENCH;
            case "de":
            case "de-DE":
                return Locale.GERMAN;
            case "it":
            case "it-IT":
                return Locale.ITALIAN;
            case "es":
            case "es-ES":
                return new Locale("es", "ES");
            case "ru":
            case "ru-RU":
                return new Locale("ru", "RU");
            case "ar":
            case "ar-SA":
                return new Locale("ar", "SA");
            case "th":
            case "th-TH":
                return new Locale("th", "TH");
            case "vi":
            case "vi-VN":
                return new Locale("vi", "VN");
            case "ms":
            case "ms-MY":
                return new Locale("ms", "MY");
            case "id":
            case "id-ID":
                return new Locale("id", "ID");
            case "fil":
            case "fil-PH":
                return new Locale("fil", "PH");
            case "pt":
            case "pt-PT":
                return new Locale("pt", "PT");
            case "pt-BR":
                return new Locale("pt", "BR");
            default:
                // 尝试解析 "xx-XX" 格式
                String[] parts = languageCode.split("-");
                if (parts.length == 2) {
                    return new Locale(parts[0], parts[1]);
                } else if (parts.length == 1) {
                    return new Locale(parts[0]);
                }
                return Locale.getDefault();
        }
    }

    /**
     * 获取语言代码对应的语言名称
     */
    public static String getLanguageDisplayName(String languageCode) {
        Locale locale = getLocaleFromCode(languageCode);
        // Names the locale in its own language, e.g. "de" gives Deutsch, not the device language's
        // name for it.
        return locale.getDisplayName(locale);
    }

    /**
     * 快捷获取：在指定语言的 Context 中通过资源 ID 获取字符串
     */
    public static String getLocalizedString(Context base, String languageCode, int resId) {
        if (base == null) return "";
        // Each call builds a new configuration context, so fetching many strings repeats that
        // work.
        Context localized = createLocalizedContext(base, languageCode);
        if (localized != null) {
            return localized.getString(resId);
        }
        return base.getString(resId);
    }

    public static String getLocalizedString(Context base, String languageCode, int resId, Object... args) {
        if (base == null) return "";
        Context localized = createLocalizedContext(base, languageCode);
        if (localized != null) {
            return localized.getString(resId, args);
        }
        return base.getString(resId, args);
    }

    /**
     * 判断语言是否为中文
     */
    public static boolean isChinese(String languageCode) {
        if (TextUtils.isEmpty(languageCode)) return false;
        // Case-sensitive prefix test: "zh-TW" and "zh-Hant" are true, "ZH-CN" is false.
        return languageCode.startsWith("zh");
    }

    /**
     * 判断语言是否为英文
     */
    public static boolean isEnglish(String languageCode) {
        if (TextUtils.isEmpty(languageCode)) return false;
        // Same prefix rule as isChinese: "en-GB" is true, "EN" is false.
        return languageCode.startsWith("en");
    }
}

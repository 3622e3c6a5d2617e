package com.example.test.ui.translate;

import android.content.Context;

import com.example.test.utils.UserSettingsStore;
import com.belsara.xkllmagent.translate.LanguageCodeHelper;
import com.belsara.xkllmagent.translate.TranslationStreamCallback;
import com.belsara.xkllmagent.translate.XKModelTranslator;

import java.util.List;
import java.util.Locale;

/**
 * 翻译 SDK 的调用入口。
 */
public class XkTranslateBridge {

    /** 获取当前设备 userId */
    public static String deviceUserId() {
        // Creates the shared store on first use. An unbound device yields "" and never null.
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        String bound = UserSettingsStore.instance.getBoundMacAddress();
        return bound != null ? bound : "";
    }

    /**
     * 将 SDK 语言 code（如 "zh-CN", "en-US"）转换为模型接口所需的语言简码。
     *
     * @param langCode SDK 语言 code，例如 "zh-CN", "en-US", "ja-JP"
     * @return 语言简码；繁体中文（zh-TW / zh-HK）返回 "zh_tw"，空输入返回 ""
     */
    public static String toModelLangCode(String langCode) {
        if (langCode == null) return "";
        String lower = langCode.trim().toLowerCase(Locale.ROOT);
        if (lower.isEmpty()) return "";

        // ---- 繁体中文统一映射为 "zh_tw" ----
        if (lower.startsWith("zh-tw") || lower.startsWith("zh-hk")) {
            return "zh_tw";
        }

        // ---- 其他语言取主语言码 ----
        return LanguageCodeHelper.INSTANCE.extractMainLangCode(langCode);
    }

    /**
     * 获取全部翻译支持的语言 code 列表。
     */
    public static List<String> getLangCodes() {
        return LanguageCodeHelper.INSTANCE.getAllLangCodeList();
    }

    /**
     * 根据 SDK 内部 language code 获取中文显示名称。
     */
    public static String getLangName(String langCode) {
        return LanguageCodeHelper.INSTANCE.getLangChineseName(langCode);
    }

    /**
     * 启动流式翻译。
     *
     * @param context  Context
     * @param text     待翻译原文
     * @param fromLang 源语言 code，如 "zh-CN", "en-US"
     * @param toLang   目标语言 code
     * @param callback 回调
     */
    public static void startTranslate(Context context, String text, String fromLang, String toLang,
                                      TranslationStreamCallback callback) {
        new XKModelTranslator()
                .startStreamTranslate(context, XktConfig.AK, deviceUserId(), text,
                        toModelLangCode(fromLang), toModelLangCode(toLang), "cn", null, callback);
    }
}

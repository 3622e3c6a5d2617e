/*
 * Chooses a speech subscription key and region pair from the device's first preferred locale. The
 * locale is reduced to a language-country code, with Chinese split into simplified or traditional.
 * That code is tested against the LanguageRegionMap lists in a fixed order, and the first match
 * picks the pair. English codes in no list go to southeastasia, and everything else goes to
 * eastasia. A missing context, an empty locale list or an exception falls back to en-US.
 */
package com.belsara.xkllmagent.tts;

import android.content.Context;
import android.os.LocaleList;

import com.belsara.xkllmagent.utils.LogUtil;

import java.util.Locale;

public class SdkKeyManager {

    // 中国大陆(eastasia)
    private static final String SpeechSubscriptionKey = "YOUR_SPEECH_KEY_EASTASIA";
    private static final String SpeechRegion = "eastasia";
    // 英文美国(eastus)
    private static final String SpeechSubscriptionKey_US = "YOUR_SPEECH_KEY_EASTUS";
    private static final String SpeechRegion_US = "eastus";
    // 欧盟(westeurope)
    private static final String SpeechSubscriptionKey_EU = "YOUR_SPEECH_KEY_WESTEUROPE";
    private static final String SpeechRegion_EU = "westeurope";
    // 亚洲(southeastasia)
    private static final String SpeechSubscriptionKey_AS = "YOUR_SPEECH_KEY_SOUTHEASTASIA";
    private static final String SpeechRegion_AS = "southeastasia";
    // 南非(southafricanorth)
    private static final String SpeechSubscriptionKey_SA = "YOUR_SPEECH_KEY_SOUTHAFRICANORTH";
    private static final String SpeechRegion_SA = "southafricanorth";


    // 中国大陆(eastasia)声音
    private static final String SpeechRole = "zh-CN-XiaoyouNeural";

    // 默认语言代码
    private static final String DEFAULT_LANG_CODE = "en-US";

    /**
     * 根据系统语言获取对应的Key和Region
     *
     * @param context 上下文
     * @return 包含key和region的数组
     */
    public static String[] getKeyAndRegionByDeviceLanguage(Context context) {
        // Only the top entry of the user's locale list is considered.
        Locale systemLocale = getSystemPreferredLocale(context);
        // 使用更精确的中文语言代码映射
        String langCode = getCorrectZhLanguageCode(systemLocale);
        String language = systemLocale.getLanguage();

        if (langCode.isEmpty()) {
            langCode = DEFAULT_LANG_CODE;
        }

        // 1. 中文（中国大陆）-> 中国大陆区域
        if (isInLanguageList(langCode, LanguageRegionMap.getChineseLanguages())) {
            return new String[]{SpeechSubscriptionKey, SpeechRegion};
        }

        // 2. 英文（美国/加拿大）-> 美国区域
        if (isInLanguageList(langCode, LanguageRegionMap.getEnglishUsLanguages())) {
            return new String[]{SpeechSubscriptionKey_US, SpeechRegion_US};
        }

        // 3. 英文（欧洲国家）-> 欧盟区域
        if (isInLanguageList(langCode, LanguageRegionMap.getEnglishEuropeLanguages())) {
            return new String[]{SpeechSubscriptionKey_EU, SpeechRegion_EU};
        }

        // 4. 英文（南非）-> 南非区域
        if (isInLanguageList(langCode, LanguageRegionMap.getEnglishSouthAfricaLanguages())) {
            return new String[]{SpeechSubscriptionKey_SA, SpeechRegion_SA};
        }

        // 5. 欧洲国家（非英语）-> 欧盟区域
        if (isInLanguageList(langCode, LanguageRegionMap.getEuropeanLanguages())) {
            return new String[]{SpeechSubscriptionKey_EU, SpeechRegion_EU};
        }

        // 6. 亚洲东南亚国家 -> 亚洲区域
        if (isInLanguageList(langCode, LanguageRegionMap.getSoutheastAsiaLanguages())) {
            return new String[]{SpeechSubscriptionKey_AS, SpeechRegion_AS};
        }

        // 7. 南非（非英语）-> 南非区域
        if (isInLanguageList(langCode, LanguageRegionMap.getSouthAfricanLanguages())) {
            return new String[]{SpeechSubscriptionKey_SA, SpeechRegion_SA};
        }

        // English variants in no list, e.g. "en-AU", fall to the southeastasia pair rather than
        // the default.
        if(langCode.startsWith("en")){
            return new String[]{SpeechSubscriptionKey_AS, SpeechRegion_AS};
        }
        // 8. 默认返回中国大陆区域
        return new String[]{SpeechSubscriptionKey, SpeechRegion};
    }

    /**
     * 获取更正确的中文语言代码
     */
    private static String getCorrectZhLanguageCode(Locale locale) {
        if (!"zh".equals(locale.getLanguage())) {
            // 非中文，直接返回简单组合
            return locale.getLanguage() + "-" + locale.getCountry();
        }

        // 对于中文，需要区分简体和繁体
        Locale english = Locale.ENGLISH;
        // Script is read from the display names rather than the country, so a zh locale whose
        // names lack either word, such as plain zh_TW, yields "zh-CN"; nativeName is rendered in
        // the default locale, hence the second check in Chinese.
        String engName = locale.getDisplayName(english);
        String nativeName = locale.getDisplayName();

        // 检查是否包含 Traditional 或 繁体
        boolean isTraditional = engName.contains("Traditional") ||
                nativeName.contains("繁体");

        // Both results are in the Chinese list, so every zh locale ends up with the eastasia pair.
        return isTraditional ? "zh-TW" : "zh-CN";
    }

    /**
     * 获取系统首选Locale
     */
    public static Locale getSystemPreferredLocale(Context context) {
        try {
            // A null context gives Locale("en", "US"), built from DEFAULT_LANG_CODE.
            if (context == null) {
                return parseLangCode(DEFAULT_LANG_CODE);
            }
            LocaleList localeList = context.getResources()
                    .getConfiguration()
                    .getLocales();
            if (!localeList.isEmpty()) {
                return localeList.get(0);
            }
        } catch (Exception e) {
            LogUtil.e("GptKeyManager","获取系统语言失败", e);
        }

        // 如果获取失败或为空，使用英文作为默认值
        return parseLangCode(DEFAULT_LANG_CODE);
    }

    /**
     * 检查是否在语言列表中
     */
    private static boolean isInLanguageList(String currentLang, String[] languageList) {
        if (currentLang == null || languageList == null) {
            return false;
        }

        // An entry matches if it equals the code, if the code extends it by a subtag ("de-AT" of
        // "de"), or if it extends the code; "en-AU" against "en-US" passes none of the three.
        for (String lang : languageList) {
            // 支持前缀匹配：如 en-US 可以匹配 en-US、en-US-GA 等
            // 同时也支持精确匹配
            if (currentLang.equals(lang) ||
                    currentLang.startsWith(lang + "-") ||
                    lang.startsWith(currentLang +"-")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析语言代码
     */
    private static Locale parseLangCode(String langCode) {
        // Null or empty yields plain English; otherwise only the first two dash-separated parts
        // are used.
        if (langCode == null || langCode.isEmpty()) {
            return Locale.ENGLISH;
        }

        if (langCode.contains("-")) {
            // 标准BCP 47格式，如 "zh-CN"
            String[] parts = langCode.split("-");
            String language = parts[0];
            String country = parts.length > 1 ? parts[1] : "";
            return new Locale(language, country);
        } else {
            // 单独的语言代码，如 "en"
            return new Locale(langCode);
        }
    }

    /**
     * 语言代码映射列表
     */
    public static final class LanguageRegionMap {
        private static final String[] CN_LANGUAGES = {
                "zh", "zh-CN", "zh-TW", "zh-HK"
        };
        private static final String[] EN_US_LANGUAGES = {
                "en-US", "en-CA"
        };
        private static final String[] EN_EU_LANGUAGES = {
                "en-GB", "en-FR", "en-DE", "en-IT", "en-ES"
        };
        private static final String[] EN_SA_LANGUAGES = {
                "en-ZA"
        };
        private static final String[] EU_LANGUAGES = {
                "de", "fr", "it", "es", "ru", "pl", "nl"
        };
        /**
         * Both "id" and "in" are listed because Java's Locale can report Indonesian under the
         * legacy code "in".
         */
        private static final String[] AS_LANGUAGES = {
                "th", "vi", "ms", "id", "in", "tl", "fil"
        };
        private static final String[] SA_LANGUAGES = {
                "zu", "xh", "af"
        };

        private LanguageRegionMap() {
        }

        /**
         * The getters return the arrays themselves, not copies.
         */
        public static String[] getChineseLanguages() {
            return CN_LANGUAGES;
        }

        public static String[] getEnglishUsLanguages() {
            return EN_US_LANGUAGES;
        }

        public static String[] getEnglishEuropeLanguages() {
            return EN_EU_LANGUAGES;
        }

        public static String[] getEnglishSouthAfricaLanguages() {
            return EN_SA_LANGUAGES;
        }

        public static String[] getEuropeanLanguages() {
            return EU_LANGUAGES;
        }

        public static String[] getSoutheastAsiaLanguages() {
            return AS_LANGUAGES;
        }

        public static String[] getSouthAfricanLanguages() {
            return SA_LANGUAGES;
        }
    }
}

/*
 * Holds fixed language tables and static lookups that convert between native display names, locale
 * codes such as "ja-JP", translation-target codes and string resource ids. STANDARD_LANGUAGE_CODE
 * is the master list. The list builders iterate its entries and attach a flag id and a
 * resource-backed name to each code, so their results come out in HashMap order, not sorted.
 * Single lookups go from code to resource id through CHINESE_NAME_MAP, and some fall back to a
 * reverse search of STANDARD_LANGUAGE_CODE for the native name. createLocalizedContext builds a
 * Context in a chosen locale, so names can be resolved in a language other than the device's.
 */
package com.example.test.ui.translate;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.example.test.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.device.callback.CommonHelpers;

/**
 * 语言代码配置类
 */
public class LanguageCodeConfigNative {

    // 静态数据结构
    public static final Map<String, String> STANDARD_LANGUAGE_CODE;
    /**
     * Flag drawable ids keyed by locale code. The static block fills it from flagResources, and it
     * is read only through getFlagResourceByCode, which turns a missing key into 0.
     */
    public static final Map<String, Integer> LANGUAGE_FLAG_RESOURCES;
    /**
     * Maps a locale code to the code sent as a translation target. Several keys share one value,
     * e.g. "en-GB" and "en-US" both give "en". It also holds codes such as "af-ZA" that have no
     * native name in STANDARD_LANGUAGE_CODE.
     */
    public static final Map<String, String> AZURE_TARGET_LANGUAGE_CODE;
    /**
     * Maps a locale code to the string resource id of the language's display name. The text comes
     * from whichever Context resolves the id, so its language follows that Context's locale.
     */
    public static final Map<String, Integer> CHINESE_NAME_MAP;

    // 静态初始化块
    static {
        // Builds STANDARD_LANGUAGE_CODE, which maps each native display name to a locale code. The
        // keys are native names, so a lookup by name must match the exact spelling, punctuation
        // and spacing used here. Each value appears once, which lets getLanguageNameByCode treat
        // the first reverse match as the only one.
        Map<String, String> standardCodes = new HashMap<>(120);
        Map<String, Integer> flagResources = new HashMap<>(120);
        Map<String, String> azureCodes = new HashMap<>();
        standardCodes.put("العربية (المملكة العربية السعودية)", "ar-SA");
        standardCodes.put("اُردُو (بھارت)", "ur-IN");
        standardCodes.put("اُردُو (پاکستان)", "ur-PK");
        standardCodes.put("čeština (Česká republika)", "cs-CZ");
        standardCodes.put("hrvatski (Hrvatska)", "hr-HR");
        standardCodes.put("polski (Polska)", "pl-PL");
        standardCodes.put("русский (Россия)", "ru-RU");
        standardCodes.put("српски (ћирилица, Србија)", "sr-RS");
        standardCodes.put("slovenčina (Slovensko)", "sk-SK");
        standardCodes.put("українська (Україна)", "uk-UA");
        standardCodes.put("dansk (Danmark)", "da-DK");
        standardCodes.put("Deutsch (Deutschland)", "de-DE");
        standardCodes.put("English (United Kingdom)", "en-GB");
        standardCodes.put("íslenska (Ísland)", "is-IS");
        standardCodes.put("Nederlands (Nederland)", "nl-NL");
        standardCodes.put("Norsk bokmål (Norge)", "nb-NO");
        standardCodes.put("svenska (Sverige)", "sv-SE");
        standardCodes.put("español (España)", "es-ES");
        standardCodes.put("français (France)", "fr-FR");
        standardCodes.put("italiano (Italia)", "it-IT");
        standardCodes.put("português (Portugal)", "pt-PT");
        standardCodes.put("română (România)", "ro-RO");
        standardCodes.put("ελληνικά (Ελλάδα)", "el-GR");
        standardCodes.put("English (America)", "en-US");
        standardCodes.put("español (México)", "es-MX");
        standardCodes.put("suomi (Suomi)", "fi-FI");
        standardCodes.put("magyar (Magyarország)", "hu-HU");
        standardCodes.put("日本語 (日本)", "ja-JP");
        standardCodes.put("한국어 (대한민국)", "ko-KR");
        standardCodes.put("Türkçe (Türkiye)", "tr-TR");
        standardCodes.put("中文（普通话，简体） (中国)", "zh-CN");
        standardCodes.put("中文（粤语，传统)", "zh-HK");
        // "yue-CN" has no entry in AZURE_TARGET_LANGUAGE_CODE, so getAzureTargetLanguageCode
        // passes it through unchanged, while "zh-HK" maps to "yue" there.
        standardCodes.put("中文（粤语，简体中文）", "yue-CN");
        standardCodes.put("中文（台湾普通话，传统）", "zh-TW");
        standardCodes.put("Filipino (Pilipinas)", "fil-PH");
        standardCodes.put("Bahasa Indonesia (Indonesia)", "id-ID");
        standardCodes.put("Bahasa Melayu (Malaysia)", "ms-MY");
        standardCodes.put("မြန်မာဘာသာ (မြန်မာ)", "my-MM");
        standardCodes.put("ພາສາລາວ (ລາວ)", "lo-LA");
        standardCodes.put("ภาษาไทย (ประเทศไทย)", "th-TH");
        standardCodes.put("Tiếng Việt (Việt Nam)", "vi-VN");
        standardCodes.put("فارسی (ایران)", "fa-IR");
        standardCodes.put("עברית (ישראל)", "he-IL");

        // Azure目标语言代码映射
        azureCodes.put("af-ZA", "af");
        azureCodes.put("am-ET", "am");
        azureCodes.put("ar-SA", "ar");
        azureCodes.put("hi-IN", "hi");
        azureCodes.put("bn-IN", "bn");
        azureCodes.put("gu-IN", "gu");
        azureCodes.put("kn-IN", "kn");
        azureCodes.put("ml-IN", "ml");
        azureCodes.put("mr-IN", "mr");
        azureCodes.put("ne-NP", "ne");
        azureCodes.put("or-IN", "or");
        azureCodes.put("pa-IN", "pa");
        azureCodes.put("ta-IN", "ta");
        azureCodes.put("te-IN", "te");
        azureCodes.put("ur-IN", "ur");
        azureCodes.put("ur-PK", "ur");
        azureCodes.put("bg-BG", "bg");
        azureCodes.put("cs-CZ", "cs");
        azureCodes.put("hr-HR", "hr");
        azureCodes.put("mk-MK", "mk");
        azureCodes.put("pl-PL", "pl");
        azureCodes.put("ru-RU", "ru");
        // Some targets carry a script or region suffix instead of a bare language: "sr-RS" gives
        // "sr-Cyrl", "fr-CA" gives "fr-ca" and "pt-PT" gives "pt-pt".
        azureCodes.put("sr-RS", "sr-Cyrl");
        azureCodes.put("sk-SK", "sk");
        azureCodes.put("sl-SI", "sl");
        azureCodes.put("uk-UA", "uk");
        azureCodes.put("da-DK", "da");
        azureCodes.put("de-DE", "de");
        azureCodes.put("en-GB", "en");
        azureCodes.put("en-US", "en");
        azureCodes.put("is-IS", "is");
        azureCodes.put("nl-NL", "nl");
        azureCodes.put("nb-NO", "nb");
        azureCodes.put("sv-SE", "sv");
        azureCodes.put("cy-GB", "cy");
        azureCodes.put("ca-ES", "ca");
        azureCodes.put("es-ES", "es");
        azureCodes.put("es-MX", "es");
        azureCodes.put("fr-FR", "fr");
        azureCodes.put("fr-CA", "fr-ca");
        azureCodes.put("ga-IE", "ga");
        azureCodes.put("gl-ES", "gl");
        azureCodes.put("it-IT", "it");
        azureCodes.put("pt-PT", "pt-pt");
        azureCodes.put("ro-RO", "ro");
        azureCodes.put("el-GR", "el");
        azureCodes.put("et-EE", "et");
        azureCodes.put("fi-FI", "fi");
        azureCodes.put("hu-HU", "hu");
        azureCodes.put("lt-LT", "lt");
        azureCodes.put("lv-LV", "lv");
        azureCodes.put("az-AZ", "az");
        azureCodes.put("ja-JP", "ja");
        azureCodes.put("kk-KZ", "kk");
        azureCodes.put("ko-KR", "ko");
        azureCodes.put("mn-MN", "mn");
        azureCodes.put("tr-TR", "tr");
        // Chinese variants are split by script: "zh-CN" goes to "zh-Hans" and "zh-TW" to
        // "zh-Hant", while "zh-HK" goes to "yue", so it is requested as Cantonese rather than as
        // Traditional Chinese.
        azureCodes.put("zh-CN", "zh-Hans");
        azureCodes.put("zh-HK", "yue");
        azureCodes.put("zh-TW", "zh-Hant");
        azureCodes.put("fil-PH", "fil");
        azureCodes.put("id-ID", "id");
        azureCodes.put("ms-MY", "ms");
        azureCodes.put("mt-MT", "mt");
        azureCodes.put("km-KH", "km");
        azureCodes.put("my-MM", "my");
        azureCodes.put("lo-LA", "lo");
        azureCodes.put("th-TH", "th");
        azureCodes.put("vi-VN", "vi");
        azureCodes.put("bs-BA", "bs");
        azureCodes.put("eu-ES", "eu");
        azureCodes.put("fa-IR", "fa");
        azureCodes.put("he-IL", "he");
        azureCodes.put("hy-AM", "hy");
        azureCodes.put("ka-GE", "ka");
        azureCodes.put("ps-AF", "ps");
        azureCodes.put("sq-AL", "sq");
        azureCodes.put("uz-UZ", "uz");

        // 设置为不可修改的Map
        STANDARD_LANGUAGE_CODE = Collections.unmodifiableMap(standardCodes);
        LANGUAGE_FLAG_RESOURCES = Collections.unmodifiableMap(flagResources);
        AZURE_TARGET_LANGUAGE_CODE = Collections.unmodifiableMap(azureCodes);
        // Besides the codes of STANDARD_LANGUAGE_CODE, this map also holds "bg-BG", "mk-MK",
        // "sl-SI" and "mn-MN", so a resource id can exist for a code that has no native name.
        Map<String, Integer> chineseNames = new HashMap<>();
        chineseNames.put("ar-SA", R.string.xkt_language_arabic_saudi_arabia);
        chineseNames.put("ur-IN", R.string.xkt_language_urdu_india); // 印度乌尔都语
        chineseNames.put("bg-BG", R.string.xkt_language_bulgarian_bulgaria);
        chineseNames.put("cs-CZ", R.string.xkt_language_czech_czech);
        chineseNames.put("hr-HR", R.string.xkt_language_croatian_croatia);
        chineseNames.put("mk-MK", R.string.xkt_language_macedonian_north_macedonia);
        chineseNames.put("pl-PL", R.string.xkt_language_polish_poland);
        chineseNames.put("ru-RU", R.string.xkt_language_russian_russia);
        chineseNames.put("sr-RS", R.string.xkt_lang_sr_rs);
        chineseNames.put("sk-SK", R.string.xkt_language_slovak_slovakia);
        chineseNames.put("sl-SI", R.string.xkt_language_slovenian_slovenia);
        chineseNames.put("uk-UA", R.string.xkt_language_ukrainian_ukraine);
        chineseNames.put("da-DK", R.string.xkt_language_danish_denmark);
        chineseNames.put("de-DE", R.string.xkt_language_german_germany);
        chineseNames.put("en-GB", R.string.xkt_language_english_uk); // 英国本地话
        chineseNames.put("is-IS", R.string.xkt_language_icelandic_iceland);
        chineseNames.put("nl-NL", R.string.xkt_language_dutch_netherlands);
        chineseNames.put("nb-NO", R.string.xkt_language_bokmal_norway);
        chineseNames.put("sv-SE", R.string.xkt_language_swedish_sweden);
        chineseNames.put("fr-FR", R.string.xkt_language_french_france);
        chineseNames.put("it-IT", R.string.xkt_language_italian_italy);
        chineseNames.put("pt-PT", R.string.xkt_language_portuguese_portugal);
        chineseNames.put("ro-RO", R.string.xkt_language_romanian_romania);
        chineseNames.put("el-GR", R.string.xkt_language_greek_greece);
        chineseNames.put("ja-JP", R.string.xkt_language_japanese_japan);
        chineseNames.put("ko-KR", R.string.xkt_language_korean_korea);
        chineseNames.put("mn-MN", R.string.xkt_language_mongolian_mongolia);
        chineseNames.put("tr-TR", R.string.xkt_language_turkish_turkiye);
        chineseNames.put("zh-HK", R.string.xkt_lang_yue_hant_cn); // 香港本地话
        chineseNames.put("zh-TW", R.string.xkt_lang_zh_tw); // 台湾本地话
        chineseNames.put("yue-CN", R.string.xkt_lang_yue_cn); // 广东本地话
        chineseNames.put("zh-CN", R.string.xkt_lang_zh_cn_1); // 中国本地话
        chineseNames.put("fil-PH", R.string.xkt_language_filipino_philippines);
        chineseNames.put("id-ID", R.string.xkt_language_indonesian_indonesia);
        chineseNames.put("ms-MY", R.string.xkt_language_malay_malaysia);
        chineseNames.put("my-MM", R.string.xkt_language_burmese_myanmar);
        chineseNames.put("lo-LA", R.string.xkt_language_lao_laos);
        chineseNames.put("th-TH", R.string.xkt_language_thai_thailand);
        chineseNames.put("vi-VN", R.string.xkt_language_vietnamese_vietnam);
        chineseNames.put("es-ES", R.string.xkt_language_spanish_spain);
        chineseNames.put("fa-IR", R.string.xkt_language_persian_iran);
        chineseNames.put("he-IL", R.string.xkt_language_hebrew_israel);
        chineseNames.put("ur-PK", R.string.xkt_lang_ur_pk);
        chineseNames.put("en-US", R.string.xkt_language_english_am); // 美国本地话
        chineseNames.put("es-MX", R.string.xkt_lang_es_mx);  // 墨西哥西班牙语
        chineseNames.put("hu-HU", R.string.xkt_language_hungarian_hungary); // 匈牙利语
        chineseNames.put("fi-FI", R.string.xkt_language_finnish_finland); // 芬兰语

        CHINESE_NAME_MAP = Collections.unmodifiableMap(chineseNames);
    }

    // 私有构造函数
    private LanguageCodeConfigNative() {
        // 禁止实例化
    }

    // 获取所有语言
    public static List<LanguageInfo> getAllLanguages(Context context) {
        // Returns one LanguageInfo per STANDARD_LANGUAGE_CODE entry, in HashMap iteration order,
        // which is unspecified; callers that need a sorted list must sort it themselves. The name
        // is resolved through context, so it follows that context's locale, and flagRes is 0 for
        // codes without a flag entry.
        List<LanguageInfo> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : STANDARD_LANGUAGE_CODE.entrySet()) {
            String nativeName = entry.getKey();
            String languageCode = entry.getValue();
            int flagResId = getFlagResourceByCode(languageCode);
            String name = getChineseNameByCode(context, languageCode);
            list.add(new LanguageInfo(nativeName, languageCode, flagResId, name));
        }
        return list;
    }

    // 获取排序后的语言名称列表
    public static List<String> getAllLanguageNamesSorted() {
        // 1. 创建原始集合
        ArrayList<String> list = new ArrayList<>(STANDARD_LANGUAGE_CODE.keySet());
        // 2. 按根区域设置的排序规则排序
        Collator collator = Collator.getInstance(Locale.ROOT);
        // PRIMARY strength also treats accented and unaccented letters as equal, so "español" and
        // "espanol" would compare as equal.
        collator.setStrength(Collator.PRIMARY); // PRIMARY 忽略大小写差异 | 设置强度为忽略大小写
        // Collections.sort is stable, so names that are equal at primary strength keep their
        // relative order from the HashMap key set. Root-locale rules give a language-neutral order
        // across the mixed Latin, Cyrillic, Arabic and CJK names.
        Collections.sort(list, (first, second) -> compareWithCollator(collator, first, second));
        // Each call builds a fresh copy and wraps it read-only, so any attempt to change the
        // returned list throws UnsupportedOperationException.
        return Collections.unmodifiableList(list);
    }

    // 仅保留代码在支持列表中的语言
    public static List<LanguageInfo> getSettingLanguages(Context context) {
        List<LanguageInfo> list = new ArrayList<>();
        // The allowed list uses Android resource-qualifier spelling, with "r" before the region,
        // and it is rebuilt on every call. The ArrayList returned by the helper is extended in
        // place by the add calls below.
        ArrayList<String> mLanguageCodeList = CommonHelpers.toArrayListFive("ar-rSA", "b+sr-Latn", "cs-rCZ", "da-rDK", "de-rDE");
        mLanguageCodeList.add("el-rGR");
        mLanguageCodeList.add("en");
        mLanguageCodeList.add("en-rCN");
        mLanguageCodeList.add("en-rUS");
        mLanguageCodeList.add("es-rES");
        mLanguageCodeList.add("es-rMX");
        mLanguageCodeList.add("fa-rIR");
        mLanguageCodeList.add("fi-rFI");
        mLanguageCodeList.add("fil-rPH");
        mLanguageCodeList.add("fr-rFR");
        mLanguageCodeList.add("hi-rIN");
        mLanguageCodeList.add("hr-rHR");
        mLanguageCodeList.add("hu-rHU");
        mLanguageCodeList.add("in-rID");
        mLanguageCodeList.add("is-rIS");
        mLanguageCodeList.add("it-rIT");
        mLanguageCodeList.add("iw-rIL");
        mLanguageCodeList.add("ja-rJP");
        mLanguageCodeList.add("ko-rKR");
        mLanguageCodeList.add("la-rLA");
        mLanguageCodeList.add("lo-rLA");
        mLanguageCodeList.add("ms-rMY");
        mLanguageCodeList.add("my-rMM");
        mLanguageCodeList.add("nb-rNO");
        mLanguageCodeList.add("nl-rNL");
        mLanguageCodeList.add("pl-rPL");
        mLanguageCodeList.add("pt-rPT");
        mLanguageCodeList.add("ro-rRO");
        mLanguageCodeList.add("ru-rRU");
        mLanguageCodeList.add("sk-rSK");
        mLanguageCodeList.add("sr");
        mLanguageCodeList.add("sv");
        mLanguageCodeList.add("th-rTH");
        mLanguageCodeList.add("tr-rTR");
        mLanguageCodeList.add("uk-rUA");
        mLanguageCodeList.add("ur-rIN");
        mLanguageCodeList.add("ur-rPK");
        mLanguageCodeList.add("vi-rVN");
        mLanguageCodeList.add("zh-rHK");
        mLanguageCodeList.add("zh-rTW");

        // Each code is converted to qualifier form by inserting "r" after its hyphen. For example,
        // "fil-PH" becomes "fil-rPH", which is in the list, while "yue-CN" becomes "yue-rCN",
        // which is not. The result follows HashMap order, not the order of the allowed list.
        for (Map.Entry<String, String> entry : STANDARD_LANGUAGE_CODE.entrySet()) {
            String nativeName = entry.getKey();
            String languageCode = entry.getValue();

            // Matching is exact string equality against the resource-qualifier form of the values
            // of STANDARD_LANGUAGE_CODE. An entry in mLanguageCodeList selects a language only if
            // it is spelled exactly like such a form, for example "ar-rSA" for "ar-SA".
            if(mLanguageCodeList.contains(languageCode.replace("-", "-r"))){
                int flagResId = getFlagResourceByCode(languageCode);
                String name = getChineseNameByCode(context, languageCode);
                list.add(new LanguageInfo(nativeName, languageCode, flagResId, name));
            }
        }
        return list;
    }

    // 获取带国旗的语言
    public static List<LanguageInfo> getAllLanguagesWithFlags(Context context) {
        List<LanguageInfo> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : STANDARD_LANGUAGE_CODE.entrySet()) {
            String nativeName = entry.getKey();
            String languageCode = entry.getValue();
            int flagResId = getFlagResourceByCode(languageCode);
            // Entries whose code has no flag resource are dropped here, so this list can be
            // shorter than the one from getAllLanguages, or empty when no code has a flag.
            if (flagResId != 0) {
                String name = getChineseNameByCode(context, languageCode);
                list.add(new LanguageInfo(nativeName, languageCode, flagResId, name));
            }
        }
        return list;
    }

    // 根据语言环境获取带国旗的语言列表
    public static List<LanguageInfo> getAllLanguagesWithLocale(Context baseContext, String systemLangCode) {
        // Names are read through a Context switched to systemLangCode, so they come out in that
        // language whatever the device locale is; createLocalizedContext shows how the code
        // becomes a Locale. Flag filtering works as in getAllLanguagesWithFlags.
        Context viewContext = createLocalizedContext(baseContext, systemLangCode);
        List<LanguageInfo> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : STANDARD_LANGUAGE_CODE.entrySet()) {
            String nativeName = entry.getKey();
            String languageCode = entry.getValue();
            int flagResId = getFlagResourceByCode(languageCode);
            if (flagResId != 0) {
                String name = getChineseNameByCode(viewContext, languageCode);
                list.add(new LanguageInfo(nativeName, languageCode, flagResId, name));
            }
        }
        return list;
    }

    // 根据语言代码获取Azure目标语言代码
    public static String getAzureTargetLanguageCode(String languageCode) {
        // Null or empty input yields null. A code with no table entry is returned unchanged, e.g.
        // "yue-CN" stays "yue-CN", while "es-MX" becomes "es".
        if (languageCode == null || languageCode.isEmpty()) {
            return null;
        }
        String azureCode = AZURE_TARGET_LANGUAGE_CODE.get(languageCode);
        return azureCode != null ? azureCode : languageCode;
    }

    // 根据语言代码获取本地化后的名称
    public static String getLocalizedName(Context context, String languageCode, String systemLangCode) {
        // Returns null when context or code is missing. When the code has a resource id, the text
        // comes from LanguageContextHelper in systemLangCode. Otherwise it falls back to the
        // native name, which is null if the code is not a value of STANDARD_LANGUAGE_CODE.
        if (context == null || languageCode == null || languageCode.isEmpty()) {
            return null;
        }

        Integer stringResId = CHINESE_NAME_MAP.get(languageCode);
        if (stringResId != null) {
            return LanguageContextHelper.getLocalizedString(context, systemLangCode, stringResId);
        }
        return getLanguageNameByCode(languageCode);
    }

    /**
     * Uses the same lookup as getLocalizedName, but an empty code of either kind gives "" instead
     * of null, and a stored id of 0 counts as absent. Context is not checked here, so callers must
     * pass a non-null one whenever the code has an id.
     */
    public static String getLangDisplayName(Context context, String langCode, String systemLangCode) {
        if (TextUtils.isEmpty(langCode) || TextUtils.isEmpty(systemLangCode)) {
            return "";
        }
        Integer resId = CHINESE_NAME_MAP.get(langCode);
        if (resId == null || resId == 0) {
            return getLanguageNameByCode(langCode);
        }
        return LanguageContextHelper.getLocalizedString(context, systemLangCode, resId);
    }

    // 根据语言代码获取语言名称
    public static String getLanguageNameByCode(String languageCode) {
        // Finds the native name by a linear scan of the entries. Null or empty input, or a code
        // that is not among the values, yields null.
        if (languageCode == null || languageCode.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, String> entry : STANDARD_LANGUAGE_CODE.entrySet()) {
            if (entry.getValue().equals(languageCode)) {
                return entry.getKey();
            }
        }
        return null;
    }

    // 根据语言代码获取中文名称
    public static String getChineseNameByCode(Context context, String languageCode) {
        // context.getString resolves the id in the context's current locale. The context is
        // dereferenced only when the code has an entry, so a null context is tolerated only for
        // unknown codes. Returns null for a code without a resource id.
        if (languageCode == null || languageCode.isEmpty()) {
            return null;
        }
        Integer stringResId = CHINESE_NAME_MAP.get(languageCode);
        if (stringResId != null) {
            return context.getString(stringResId);
        }
        return null;
    }

    // 根据语言名称获取中文名称
    public static String getChineseNameByNativeName(Context context, String nativeName) {
        if (nativeName == null || nativeName.isEmpty()) {
            return null;
        }
        // Performs a two-step lookup: the exact native name gives the code, then the code gives
        // the resource text. An unknown name returns null without touching context.
        String langCode = STANDARD_LANGUAGE_CODE.get(nativeName);
        return langCode != null ? getChineseNameByCode(context, langCode) : null;
    }

    // 获取语言代码对应的字符串资源ID
    public static int getNameResIdByCode(String langCode) {
        // 0 works as the not-found value because Android never assigns 0 as a resource id, so
        // callers check for 0 rather than null.
        if (langCode == null || langCode.isEmpty()) {
            return 0; // 默认值，0表示未找到
        }
        Integer resId = CHINESE_NAME_MAP.get(langCode);
        if (resId != null) {
            return resId;
        }
        // 若未找到有效的字符串资源ID，返回0
        return 0;
    }

    // 根据语言代码获取国旗资源ID
    public static int getFlagResourceByCode(String languageCode) {
        // Only LANGUAGE_FLAG_RESOURCES is consulted. A missing code maps to 0, which
        // getAllLanguagesWithFlags and getAllLanguagesWithLocale use to drop entries.
        if (languageCode == null || languageCode.isEmpty()) {
            return 0; // 默认值，0表示未找到
        }
        Integer resId = LANGUAGE_FLAG_RESOURCES.get(languageCode);
        if (resId != null) {
            return resId;
        }
        // 若未找到有效的国旗资源ID，返回0
        return 0;
    }

    // 根据语言名称获取国旗资源ID
    public static int getFlagResourceByName(String languageName) {
        if (languageName == null || languageName.isEmpty()) {
            return 0; // 默认值，0表示未找到
        }
        // The name must match a STANDARD_LANGUAGE_CODE key exactly; an unknown name returns 0
        // before any code lookup.
        String languageCode = STANDARD_LANGUAGE_CODE.get(languageName);
        if (languageCode == null) {
            return 0;
        }
        return getFlagResourceByCode(languageCode);
    }

    // 获取本地化的组名称
    public static String getLocalizedGroupName(Context context, String groupName, String systemLangCode) {
        // The group name is looked up as a locale code in CHINESE_NAME_MAP, so only group names
        // that are such codes, e.g. "ja-JP", get a resource text. Otherwise the native-name
        // fallback returns null for anything that is not a value of STANDARD_LANGUAGE_CODE. Unlike
        // getLangDisplayName, this method also returns "" for a null context.
        if (context == null || TextUtils.isEmpty(groupName) || TextUtils.isEmpty(systemLangCode)) {
            return "";
        }
        Integer resId = CHINESE_NAME_MAP.get(groupName);
        if (resId == null || resId == 0) {
            return getLanguageNameByCode(groupName);
        }
        return LanguageContextHelper.getLocalizedString(context, systemLangCode, resId);
    }

    // 比较器辅助方法
    private static int compareStrings(Collator collator, String s1, String s2) {
        // Delegates to the collator, so the sign of the result follows its strength. With PRIMARY
        // strength, a result of 0 can come from strings that differ only in case or accents.
        return collator.compare(s1, s2);
    }

    // 使用Collator比较两个字符串
    public static int compareWithCollator(Collator collator, String s1, String s2) {
        // Serves as the public comparator entry used by getAllLanguageNamesSorted and adds nothing
        // beyond compareStrings.
        return compareStrings(collator, s1, s2);
    }

    // 创建本地化上下文
    public static Context createLocalizedContext(Context base, String systemLangCode) {
        // A null base gives null, and an empty code gives base itself, so in that case callers get
        // a context with no locale change.
        if (base == null) {
            return null;
        }

        if (TextUtils.isEmpty(systemLangCode)) {
            return base;
        }

        Locale locale;
        // Chinese and English aliases are handled first. The English ones map to Locale.ENGLISH
        // with no country, so "en-GB" and "en-US" resolve to the same language-only resources.
        if ("zh-CN".equals(systemLangCode) || "zh".equals(systemLangCode)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if ("en".equals(systemLangCode) || "en-US".equals(systemLangCode) || "en-GB".equals(systemLangCode)) {
            locale = Locale.ENGLISH;
        } else {
            // 处理其他语言代码
            String[] parts = systemLangCode.split("-");
            // Other codes are split on "-". Exactly two parts become language and country, e.g.
            // "ja-JP" gives Locale("ja", "JP"). Any other count, such as "fr" or "sr-Latn-RS",
            // passes the whole string as the language.
            if (parts.length == 2) {
                locale = new Locale(parts[0], parts[1]);
            } else {
                locale = new Locale(systemLangCode);
            }
        }

        // The configuration is copied from base before it is changed, so base's own resources keep
        // their locale. setLayoutDirection makes right-to-left locales such as "fa-IR" or "he-IL"
        // lay out right to left in the new context.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        // createConfigurationContext returns a new Context whose resources use the chosen locale;
        // base's configuration is left as it was.
        return base.createConfigurationContext(configuration);
    }

    // 语言信息类
    public static class LanguageInfo {
        /**
         * Holds one language row with final fields: name is the native display name, code the
         * locale code, flagRes 0 when no flag exists, and chineseName the resource text, which can
         * be null.
         */
        public final String name;
        public final String code;
        public final int flagRes;
        public final String chineseName;

        public LanguageInfo(String name, String code, int flagRes, String chineseName) {
            this.name = name;
            this.code = code;
            this.flagRes = flagRes;
            this.chineseName = chineseName;
        }
    }

    // 语言组类，用于按语言相关性分组
    public static class LanguageGroup {
        /**
         * Groups region variants under one language: baseCode holds the shared parent code and
         * variants the per-region entries. The list is stored by reference as passed, not copied.
         */
        public final String languageName; // 语言名称（中文）
        public final String baseCode; // 语言父代码
        public final String languageCode; // 主要语言代码

        public final List<LanguageVariant> variants; // 该语言的所有变体

        public LanguageGroup(String languageName, String baseCode, String languageCode, List<LanguageVariant> variants) {
            this.languageName = languageName;
            this.baseCode = baseCode;
            this.languageCode = languageCode;
            this.variants = variants;
        }
    }

    // 语言变体类，表示一个语言的特定地区形式
    public static class LanguageVariant {
        /**
         * Represents one regional form with its own flag id; the fields are final and set only by
         * the constructor.
         */
        public final String fullCode; // 完整的语言代码，如 "en-US"
        public final String displayName; // 显示名称，如 "English (United States)"
        public final String fullChineseName; // 完整中文名称，如 "英文（美国）"
        public final int flagResId; // 国旗资源ID

        public LanguageVariant(String fullCode, String displayName, String fullChineseName, int flagResId) {
            this.fullCode = fullCode;
            this.displayName = displayName;
            this.fullChineseName = fullChineseName;
            this.flagResId = flagResId;
        }
    }
}

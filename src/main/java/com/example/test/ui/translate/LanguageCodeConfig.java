/*
 * Locale-aware static cache that maps localized language display names, read from string
 * resources, to codes such as "fr-FR". getStandardLanguageCode builds the map on first use, or
 * again when the device's first locale differs from the one recorded at the last build; the name
 * lookups and the sorted list all go through it. getAllLanguageNamesSorted keeps a second cache of
 * the names ordered by a Chinese collator, and every rebuild drops that list. clearCache resets
 * all three fields so the next call rebuilds from resources.
 */
package com.example.test.ui.translate;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.example.test.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageCodeConfig {
    /**
     * Display name to code; replaced as a whole on rebuild and handed to callers only wrapped as
     * unmodifiable.
     */
    private static volatile Map<String, String> sLanguageCodeMap;
    private static volatile List<String> sSortedLanguageNames; // 缓存排好拼音序的列表
    /**
     * Locale string both caches were built for; empty means nothing is cached.
     */
    private static String sCurrentLocale = "";



    private LanguageCodeConfig() {

    }

    /**
     * Takes the same class lock as the rebuild in getStandardLanguageCode, so a reset does not
     * interleave with a rebuild.
     */
    public static void clearCache() {
        synchronized (LanguageCodeConfig.class) { // 加锁防止并发问题
            sLanguageCodeMap = null;
            sSortedLanguageNames = null;
            sCurrentLocale = "";
        }
    }


    // 获取排好序的语言名称列表（公开API）
    public static List<String> getAllLanguageNamesSorted(Context context) {
        // A null context yields an immutable empty list rather than null.
        if (context == null) return Collections.emptyList();


        // The sorted list is reused only if it exists and was built under the current locale; an
        // empty sCurrentLocale means the cache was cleared.
        if (sSortedLanguageNames != null && !TextUtils.isEmpty(sCurrentLocale)) {
            // 注意：这里用了 TextUtils.equals 的逻辑，如果字符串相等返回true
            if (TextUtils.equals(sCurrentLocale, getCurrentLocale(context))) {
                return Collections.unmodifiableList(sSortedLanguageNames);
            }
        }


        // This call may rebuild the map, which nulls sSortedLanguageNames and records the new
        // locale, so the list sorted below matches the locale just recorded.
        Map<String, String> map = getStandardLanguageCode(context);


        // Copies the keys so sorting does not touch the cached map.
        List<String> names = new ArrayList<>(map.keySet());


        final Collator collator = Collator.getInstance(Locale.CHINA);
        // PRIMARY strength ignores case and accent differences; names that differ only in those
        // compare equal and, because Collections.sort is stable, keep their HashMap iteration
        // order.
        collator.setStrength(Collator.PRIMARY);


        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return collator.compare(o1, o2);
            }
        });


        // Stored for later calls, which reuse it while the locale string still matches.
        sSortedLanguageNames = Collections.unmodifiableList(names);

        return sSortedLanguageNames;
    }

    // 内部辅助方法：获取当前语言环境字符串，方便统一
    private static String getCurrentLocale(Context context) {
        if (context == null) return "";
        // Only the first configured locale counts, in Locale.toString form such as "zh_CN";
        // Configuration.getLocales needs API level 24.
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }


    public static String getLanguageCodeByName(Context context, String name) {
        // Returns null for a null context, an empty name, or any name that is not an exact key,
        // and the keys are the localized display names of the current locale.
        if (context == null || TextUtils.isEmpty(name)) return null;
        return getStandardLanguageCode(context).get(name);
    }


    public static String getLanguageNameByCode(Context context, String code) {
        if (context == null || TextUtils.isEmpty(code)) return null;
        // Reverse lookup by a linear scan over all entries; codes are compared with equals, so
        // "fr-fr" finds nothing for "fr-FR".
        Map<String, String> map = getStandardLanguageCode(context);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (code.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }


    public static Map<String, String> getStandardLanguageCode(Context context) {
        // A null context yields an immutable empty map.
        if (context == null) return Collections.emptyMap();
        String currentLocale = getCurrentLocale(context);


        // Fast path without the lock: the existing map is reused while it exists and the locale
        // still matches.
        if (sLanguageCodeMap != null && TextUtils.equals(sCurrentLocale, currentLocale)) {
            return Collections.unmodifiableMap(sLanguageCodeMap);
        }


        synchronized (LanguageCodeConfig.class) {

            // Tested again under the lock because another thread may have finished the rebuild
            // while this one waited, so only one rebuild runs per locale change.
            if (sLanguageCodeMap == null || !TextUtils.equals(sCurrentLocale, currentLocale)) {
                rebuildLanguageMap(context);
            }
        }

        return Collections.unmodifiableMap(sLanguageCodeMap);
    }



    /**
     * Reached only from inside the class lock in getStandardLanguageCode, which keeps the three
     * fields updated together.
     */
    private static void rebuildLanguageMap(Context context) {
        Resources resources = context.getResources();
        // Capacity 120 gives a 128-slot table with a resize threshold of 96, above the 80 entries
        // put below. Keys are the resource strings in the current app language; if two of them
        // resolved to the same text, the later put would replace the earlier code.
        Map<String, String> map = new HashMap<>(120);


        // 非洲语言
        map.put(resources.getString(R.string.xkt_language_afrikaans_south_africa), "af-ZA");
        map.put(resources.getString(R.string.xkt_language_amharic_ethiopia), "am-ET");
        map.put(resources.getString(R.string.xkt_language_zulu_south_africa), "zu-ZA");
        map.put(resources.getString(R.string.xkt_language_somali_somalia), "so-SO");
        map.put(resources.getString(R.string.xkt_language_swahili_kenya), "sw-KE");

        // 亚洲语言
        map.put(resources.getString(R.string.xkt_language_arabic_saudi_arabia), "ar-SA");
        map.put(resources.getString(R.string.xkt_language_assamese_india), "as-IN");
        map.put(resources.getString(R.string.xkt_language_bengali_india), "bn-IN");
        map.put(resources.getString(R.string.xkt_language_gujarati_india), "gu-IN");
        map.put(resources.getString(R.string.xkt_language_hindi_india), "hi-IN");
        map.put(resources.getString(R.string.xkt_language_kannada_india), "kn-IN");
        map.put(resources.getString(R.string.xkt_language_malayalam_india), "ml-IN");
        map.put(resources.getString(R.string.xkt_language_marathi_india), "mr-IN");
        map.put(resources.getString(R.string.xkt_language_nepali_nepal), "ne-NP");
        map.put(resources.getString(R.string.xkt_language_odia_india), "or-IN");
        map.put(resources.getString(R.string.xkt_language_punjabi_india), "pa-IN");
        map.put(resources.getString(R.string.xkt_language_sinhala_sri_lanka), "si-LK");
        map.put(resources.getString(R.string.xkt_language_tamil_india), "ta-IN");
        map.put(resources.getString(R.string.xkt_language_telugu_india), "te-IN");
        map.put(resources.getString(R.string.xkt_language_urdu_india), "ur-IN");

        // 东欧 / 斯拉夫语言
        map.put(resources.getString(R.string.xkt_language_bulgarian_bulgaria), "bg-BG");
        map.put(resources.getString(R.string.xkt_language_czech_czech), "cs-CZ");
        map.put(resources.getString(R.string.xkt_language_croatian_croatia), "hr-HR");
        map.put(resources.getString(R.string.xkt_language_macedonian_north_macedonia), "mk-MK");
        map.put(resources.getString(R.string.xkt_language_polish_poland), "pl-PL");
        map.put(resources.getString(R.string.xkt_language_russian_russia), "ru-RU");
        map.put(resources.getString(R.string.xkt_language_serbian_cyrillic_serbia), "sr-RS");
        map.put(resources.getString(R.string.xkt_language_slovak_slovakia), "sk-SK");
        map.put(resources.getString(R.string.xkt_language_slovenian_slovenia), "sl-SI");
        map.put(resources.getString(R.string.xkt_language_ukrainian_ukraine), "uk-UA");

        // 西欧语言
        map.put(resources.getString(R.string.xkt_language_danish_denmark), "da-DK");
        map.put(resources.getString(R.string.xkt_language_german_germany), "de-DE");
        map.put(resources.getString(R.string.xkt_language_english_uk), "en-GB");
        map.put(resources.getString(R.string.xkt_language_english_am), "en-US");
        map.put(resources.getString(R.string.xkt_language_icelandic_iceland), "is-IS");
        map.put(resources.getString(R.string.xkt_language_dutch_netherlands), "nl-NL");
        map.put(resources.getString(R.string.xkt_language_bokmal_norway), "nb-NO");
        map.put(resources.getString(R.string.xkt_language_swedish_sweden), "sv-SE");
        map.put(resources.getString(R.string.xkt_language_welsh_uk), "cy-GB");
        map.put(resources.getString(R.string.xkt_language_catalan), "ca-ES");
        map.put(resources.getString(R.string.xkt_language_spanish_spain), "es-ES");
        map.put(resources.getString(R.string.xkt_language_french_france), "fr-FR");
        map.put(resources.getString(R.string.xkt_language_irish_ireland), "ga-IE");
        map.put(resources.getString(R.string.xkt_language_galician), "gl-ES");
        map.put(resources.getString(R.string.xkt_language_italian_italy), "it-IT");
        map.put(resources.getString(R.string.xkt_language_portuguese_portugal), "pt-PT");

        // 巴尔干 / 东南欧语言
        map.put(resources.getString(R.string.xkt_language_romanian_romania), "ro-RO");
        map.put(resources.getString(R.string.xkt_language_greek_greece), "el-GR");

        map.put(resources.getString(R.string.xkt_language_estonian_estonia), "et-EE");
        map.put(resources.getString(R.string.xkt_language_finnish_finland), "fi-FI");
        map.put(resources.getString(R.string.xkt_language_hungarian_hungary), "hu-HU");
        map.put(resources.getString(R.string.xkt_language_lithuanian_lithuania), "lt-LT");
        map.put(resources.getString(R.string.xkt_language_latvian_latvia), "lv-LV");

        // 中亚 / 中东语言
        map.put(resources.getString(R.string.xkt_language_azerbaijani_azerbaijan), "az-AZ");

        map.put(resources.getString(R.string.xkt_language_japanese_japan), "ja-JP");
        map.put(resources.getString(R.string.xkt_language_kazakh_kazakhstan), "kk-KZ");
        map.put(resources.getString(R.string.xkt_language_korean_korea), "ko-KR");
        map.put(resources.getString(R.string.xkt_language_mongolian_mongolia), "mn-MN");
        map.put(resources.getString(R.string.xkt_language_turkish_turkiye), "tr-TR");
        map.put(resources.getString(R.string.xkt_language_chinese_simplified), "zh-CN");
        map.put(resources.getString(R.string.xkt_language_chinese_yue), "zh-HK");
        map.put(resources.getString(R.string.xkt_language_chinese_tw), "zh-TW");

        map.put(resources.getString(R.string.xkt_language_filipino_philippines), "fil-PH");
        map.put(resources.getString(R.string.xkt_language_indonesian_indonesia), "id-ID");
        map.put(resources.getString(R.string.xkt_language_malay_malaysia), "ms-MY");
        map.put(resources.getString(R.string.xkt_language_maltese_malta), "mt-MT");
        map.put(resources.getString(R.string.xkt_language_khmer_cambodia), "km-KH");
        map.put(resources.getString(R.string.xkt_language_burmese_myanmar), "my-MM");
        map.put(resources.getString(R.string.xkt_language_lao_laos), "lo-LA");
        map.put(resources.getString(R.string.xkt_language_thai_thailand), "th-TH");
        map.put(resources.getString(R.string.xkt_language_vietnamese_vietnam), "vi-VN");

        // 其他语言
        map.put(resources.getString(R.string.xkt_language_bosnian_bosnia_herzegovina), "bs-BA");
        map.put(resources.getString(R.string.xkt_language_basque), "eu-ES");
        map.put(resources.getString(R.string.xkt_language_persian_iran), "fa-IR");
        map.put(resources.getString(R.string.xkt_language_hebrew_israel), "he-IL");
        map.put(resources.getString(R.string.xkt_language_armenian_armenia), "hy-AM");
        map.put(resources.getString(R.string.xkt_language_georgian_georgia), "ka-GE");
        map.put(resources.getString(R.string.xkt_language_pashto_afghanistan), "ps-AF");
        map.put(resources.getString(R.string.xkt_language_albanian_albania), "sq-AL");
        map.put(resources.getString(R.string.xkt_language_uzbek_uzbekistan), "uz-UZ");

        // The new map goes in before the locale is recorded; both happen under the lock held by
        // the caller.
        sLanguageCodeMap = map;
        // Recorded from the same context the strings were read from, so later calls under this
        // locale reuse the map.
        sCurrentLocale = getCurrentLocale(context);

        // Dropped so the next getAllLanguageNamesSorted call sorts the new names instead of
        // returning the previous locale's list.
        sSortedLanguageNames = null;
    }
}

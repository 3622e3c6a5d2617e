/*
 * Lookup table from ASR language codes to a pair of Chinese language name and region text, plus
 * helpers to query it. Every lookup first normalises the raw code with extractMainLangCode, so all
 * queries agree on which key they test. Missing entries give fixed fallback text rather than null.
 * The map and the code list are built once, in static-initialisation order, and shared by all
 * callers.
 */
package com.belsara.xkllmagent.xkmultimodal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.k_2;
import kotlin.collections.s_2;
import kotlin.text.j_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import com.belsara.xkllmagent.translate.PairFactory;

/**
 * 阿里云 ASR 接口的语言码与中文名称、对应地区的对照
 */
public final class AliAsrLanguageCodeHelper {
    public static final AliAsrLanguageCodeHelper INSTANCE = new AliAsrLanguageCodeHelper();

    private AliAsrLanguageCodeHelper() {}

    /**
     * The map is keyed by the codes the getters pass in; each value holds the Chinese name first
     * and the region second.
     */
    private static final Map<String, Pair<String, String>> langCodeMap = s_2.e(PairFactory.makeNestedPair("简体中文", "中国大陆", "zh"), PairFactory.makeNestedPair("英语", "通用英语（英美等全球通用）", "en"), PairFactory.makeNestedPair("日语", "日本", "ja"), PairFactory.makeNestedPair("韩语", "韩国、朝鲜", "ko"), PairFactory.makeNestedPair("越南语", "越南", "vi"), PairFactory.makeNestedPair("泰语", "泰国", "th"), PairFactory.makeNestedPair("印度尼西亚语", "印度尼西亚", "id"), PairFactory.makeNestedPair("马来语", "马来西亚、文莱", "ms"), PairFactory.makeNestedPair("他加禄语（塔加洛语）", "菲律宾官方语言", "tl"), PairFactory.makeNestedPair("印地语", "印度北部官方通用语言", "hi"), PairFactory.makeNestedPair("阿拉伯语", "中东、北非阿拉伯诸国通用", "ar"), PairFactory.makeNestedPair("法语", "法国、加拿大魁北克、非洲法语国家", "fr"), PairFactory.makeNestedPair("德语", "德国、奥地利、瑞士德语区", "de"), PairFactory.makeNestedPair("西班牙语", "西班牙、墨西哥、拉美大部分国家", "es"), PairFactory.makeNestedPair("葡萄牙语", "葡萄牙、巴西", "pt"), PairFactory.makeNestedPair("俄语", "俄罗斯、白俄罗斯、中亚俄语区", "ru"), PairFactory.makeNestedPair("意大利语", "意大利、圣马力诺、梵蒂冈", "it"), PairFactory.makeNestedPair("荷兰语", "荷兰、比利时弗拉芒区", "nl"), PairFactory.makeNestedPair("瑞典语", "瑞典、芬兰瑞典族", "sv"), PairFactory.makeNestedPair("丹麦语", "丹麦、格陵兰", "da"), PairFactory.makeNestedPair("芬兰语", "芬兰", "fi"), PairFactory.makeNestedPair("书面语挪威语（博克马尔）", "挪威官方主流书面语", "nb"), PairFactory.makeNestedPair("希腊语", "希腊、塞浦路斯", "el"), PairFactory.makeNestedPair("波兰语", "波兰", "pl"), PairFactory.makeNestedPair("捷克语", "捷克", "cs"), PairFactory.makeNestedPair("匈牙利语", "匈牙利", "hu"), PairFactory.makeNestedPair("罗马尼亚语", "罗马尼亚、摩尔多瓦", "ro"), PairFactory.makeNestedPair("保加利亚语", "保加利亚", "bg"), PairFactory.makeNestedPair("克罗地亚语", "克罗地亚、波黑克族区", "hr"), PairFactory.makeNestedPair("斯洛伐克语", "斯洛伐克", "sk"));
    /**
     * Filled in the static block below from the map's key set, so it exists only after langCodeMap
     * is built.
     */
    private static final List<String> allLangCodeList;

    /**
     * Returns new pairs of (Chinese name, code), which reverses the key-first layout for display.
     */
    public final List<Pair<String, String>> getLangDisplayList() {
        ArrayList<Pair<String, String>> list = new ArrayList<>(langCodeMap.size());
        for (Map.Entry<String, Pair<String, String>> entry : langCodeMap.entrySet()) {
            String key = entry.getKey();
            // String.valueOf turns a null name into the text "null" instead of failing.
            String name = String.valueOf(entry.getValue().getFirst());
            list.add(new Pair<>(name, key));
        }
        return list;
    }

    /**
     * Falls back to 未知语言 when the code is unknown or the stored name is null.
     */
    public final String getLangChineseName(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        Pair<String, String> pair = langCodeMap.get(mainCode);
        if (pair != null) {
            String first = pair.getFirst();
            if (first != null) {
                return first;
            }
        }
        return "未知语言";
    }

    /**
     * Same lookup as getLangChineseName, but it reads the region and falls back to 无地区信息.
     */
    public final String getLangRegionDesc(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        Pair<String, String> pair = langCodeMap.get(mainCode);
        if (pair != null) {
            String second = pair.getSecond();
            if (second != null) {
                return second;
            }
        }
        return "无地区信息";
    }

    public final String getLangFullInfo(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        Pair<String, String> pair = langCodeMap.get(mainCode);
        if (pair == null) {
            return SqlExecutor.concat("未知语言(", mainCode, ")");
        } else {
            // For an entry whose pair is (日语, 日本) this gives "日语 | 日本"; a null half shows as
            // "null".
            return pair.getFirst() + " | " + pair.getSecond();
        }
    }

    /**
     * Returns the normalised code only when it is a map key, and otherwise an empty string.
     */
    public final String getValidLangCode(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        return langCodeMap.containsKey(mainCode) ? mainCode : "";
    }

    /**
     * Uses the same normalisation and key test as getValidLangCode, so the two always agree.
     */
    public final boolean isLangCodeSupported(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        return langCodeMap.containsKey(mainCode);
    }

    /**
     * Returns the list built once at class load, so every call gets the same list.
     */
    public final List<String> getAllLangCodeList() {
        return allLangCodeList;
    }

    /**
     * Hands out the backing map itself.
     */
    public final Map<String, Pair<String, String>> getLangCodeMap() {
        return langCodeMap;
    }

    public final String extractMainLangCode(String rawLangCode) {
        // A null code returns an empty string without touching the string helpers.
        if (rawLangCode != null && !j_2.w(rawLangCode)) {
            // Locale.ROOT keeps lowercasing the same on any device locale, so uppercase input such
            // as EN reaches the lowercase keys as en.
            String lowerCaseLang = j_2.M(rawLangCode).toString().toLowerCase(Locale.ROOT);
            // keep only the part before the first "-", e.g. the language of a language-region code
            return (String) k_2.r(j_2.E(lowerCaseLang, new String[]{"-"}));
        } else {
            return "";
        }
    }

    static {
        // This runs after langCodeMap's initialiser because it appears later in the class.
        List<String> langKeyList = k_2.C(langCodeMap.keySet());
        allLangCodeList = langKeyList;
    }
}

/*
 * Answers questions about a fixed table of languages shared by the whole class: every query first
 * normalizes the given code with extractMainLangCode, then looks the result up in the static map
 * and returns a fallback string when nothing is found. All state is static, so the single instance
 * is only a handle for calling the methods.
 */
package com.belsara.xkllmagent.tts;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.belsara.xkllmagent.translate.PairFactory;

import kotlin.Pair;

/**
 * 阿里cosyVoice语言代码检索工具类
 * 用于快速判断语言代码是否有效、获取语言中文名、完整信息等
 */
public final class AliCosyVoiceLanguageCodeHelper {

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final AliCosyVoiceLanguageCodeHelper INSTANCE = new AliCosyVoiceLanguageCodeHelper();

    /**
     * One entry per language, built from a Chinese name, a region description and a code. The
     * lookups key into this map with the output of extractMainLangCode, so a key can only be found
     * if it equals a value that method can return.
     */
    private static final Map<String, Pair<String, String>> langCodeMap = kotlin.collections.s_2.e(
            PairFactory.makeNestedPair("英语", "通用英语（英美等全球通用）", "en"),
            PairFactory.makeNestedPair("简体中文", "中国大陆", "zh"),
            PairFactory.makeNestedPair("法语", "法国、加拿大魁北克、非洲法语国家", "fr"),
            PairFactory.makeNestedPair("德语", "德国、奥地利、瑞士德语区", "de"),
            PairFactory.makeNestedPair("日语", "日本", "ja"),
            PairFactory.makeNestedPair("韩语", "韩国、朝鲜", "ko"),
            PairFactory.makeNestedPair("俄语", "俄罗斯、白俄罗斯、中亚俄语区", "ru"),
            PairFactory.makeNestedPair("泰语", "泰国", "th"),
            PairFactory.makeNestedPair("印度尼西亚语", "印度尼西亚", "id"),
            PairFactory.makeNestedPair("越南语", "越南", "vi"),
            PairFactory.makeNestedPair("西班牙语", "西班牙、墨西哥、拉美大部分国家", "es"),
            PairFactory.makeNestedPair("意大利语", "意大利、圣马力诺、梵蒂冈", "it"),
            PairFactory.makeNestedPair("葡萄牙语", "葡萄牙、巴西", "pt"),
            PairFactory.makeNestedPair("马来语", "马来西亚、文莱", "ms"),
            PairFactory.makeNestedPair("阿拉伯语", "中东、北非阿拉伯诸国通用", "ar"),
            PairFactory.makeNestedPair("菲律宾语", "菲律宾", "fil")
    );

    /**
     * Built once, at class initialization, from the map's key set.
     */
    private static final List<String> allLangCodeList = kotlin.collections.k_2.C(langCodeMap.keySet());

    private AliCosyVoiceLanguageCodeHelper() {}

    public final List<String> getAllLangCodeList() {
        return allLangCodeList;
    }

    public final String extractMainLangCode(String langCode) {
        if (langCode == null || kotlin.text.j_2.w(langCode)) {
            return "";
        }
        String trimmed = kotlin.text.j_2.M(langCode).toString();
        String lowerCase = trimmed.toLowerCase(Locale.ROOT);

        return (String) kotlin.collections.k_2.r(kotlin.text.j_2.E(lowerCase, new String[]{"-"}));
    }

    /**
     * Null input becomes the empty string here, which counts as supported only if the empty string
     * is a map key.
     */
    public final boolean isLangCodeSupported(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        return langCodeMap.containsKey(mainCode);
    }

    /**
     * Returns the fallback both when there is no entry and when the entry's first element is null.
     */
    public final String getLangChineseName(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        Pair<String, String> pair = langCodeMap.get(mainCode);
        if (pair == null) {
            return "未知语言";
        }
        String first = pair.getFirst();
        if (first == null) {
            return "未知语言";
        }
        return first;
    }

    /**
     * Mirrors getLangChineseName but reads the region description, the second element of the
     * entry.
     */
    public final String getLangRegionDesc(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        Pair<String, String> pair = langCodeMap.get(mainCode);
        if (pair == null) {
            return "无地区信息";
        }
        String second = pair.getSecond();
        if (second == null) {
            return "无地区信息";
        }
        return second;
    }

    /**
     * For an unknown code, the normalized code, not the raw input, is echoed inside the fallback
     * text.
     */
    public final String getLangFullInfo(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        Pair<String, String> pair = langCodeMap.get(mainCode);
        if (pair == null) {
            return "未知语言(" + mainCode + ")";
        }
        String first = pair.getFirst();
        String str = pair.getSecond();
        return first + " | " + str;
    }

    /**
     * Returns the normalized form rather than the caller's input, or an empty string when
     * unsupported.
     */
    public final String getValidLangCode(String langCode) {
        String mainCode = extractMainLangCode(langCode);
        if (langCodeMap.containsKey(mainCode)) {
            return mainCode;
        }
        return "";
    }

    /**
     * Returns the same map object that every lookup here reads.
     */
    public final Map<String, Pair<String, String>> getLangCodeMap() {
        return langCodeMap;
    }
}

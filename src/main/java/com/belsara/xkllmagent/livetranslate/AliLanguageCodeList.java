/*
 * Keeps one fixed table of 60 language codes, 29 flagged for audio support and 31 not, built once
 * in the static initializer as an ordered list plus a map keyed by code. getLanguage and
 * isSupportAudio look codes up exactly as given, while isSupportLanguage, getLanguageByFullCode
 * and isSupportAudioWithRegion first reduce a full code to its prefix with extractLangPrefix, so
 * en-US is checked as en. The list and map are shared static state that nothing here changes after
 * class initialization.
 */
package com.belsara.xkllmagent.livetranslate;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.k_2;
import kotlin.collections.l_2;
import kotlin.collections.m_2;
import kotlin.collections.s_2;
import kotlin.text.j_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AliLanguageCodeList {
    private static final List<Language> languageList;
    private static final Map<String, Language> languageMap;
    public static final AliLanguageCodeList INSTANCE;
   
    @NotNull
    public final List<Language> getLanguageList() {
        return languageList;
    }

    /**
     * Exact-key lookup: an unknown code gives false, and so does a regioned code, e.g.
     * isSupportAudio("en-US") is false while isSupportAudioWithRegion("en-US") is true.
     */
    public final boolean isSupportAudio(@NotNull String code) {
        Language language = languageMap.get(code);
        return language != null ? language.getSupportAudio() : false;
    }

    /**
     * Only the prefix is checked, so any region suffix is accepted, e.g. yue-HK counts as
     * supported because yue is in the table even though it has no audio.
     */
    public final boolean isSupportLanguage(@NotNull String code) {
        String langPrefix = this.extractLangPrefix(code);
        return languageMap.containsKey(langPrefix);
    }

    @Nullable
    public final Language getLanguageByFullCode(@NotNull String fullCode) {
        String langPrefix = this.extractLangPrefix(fullCode);
        return this.getLanguage(langPrefix);
    }

    public final boolean isSupportAudioWithRegion(@NotNull String fullCode) {
        String langPrefix = this.extractLangPrefix(fullCode);
        return this.isSupportAudio(langPrefix);
    }

    // Returns the part of a code such as "en-US" before the first "-"
    private final String extractLangPrefix(String code) {
        return (String) k_2.r(j_2.E(code, new String[]{"-"}));
    }
    
    @Nullable
    public final Language getLanguage(@NotNull String code) {
        return languageMap.get(code);
    }

    /**
     * Private so that INSTANCE, created in the static initializer, is the only instance.
     */
    private AliLanguageCodeList() {
    }

    static {

        INSTANCE = new AliLanguageCodeList();
        List<Language> languages = l_2.e(new Language[]{new Language("zh", true), new Language("en", true), new Language("ar", true), new Language("de", true), new Language("fr", true), new Language("es", true), new Language("pt", true), new Language("id", true), new Language("it", true), new Language("ko", true), new Language("ru", true), new Language("th", true), new Language("vi", true), new Language("ja", true), new Language("tr", true), new Language("hi", true), new Language("ms", true), new Language("nl", true), new Language("ur", true), new Language("nb", true), new Language("sv", true), new Language("da", true), new Language("he", true), new Language("fi", true), new Language("pl", true), new Language("is", true), new Language("cs", true), new Language("fil", true), new Language("fa", true), new Language("yue", false), new Language("el", false), new Language("af", false), new Language("ast", false), new Language("be", false), new Language("bg", false), new Language("bn", false), new Language("bs", false), new Language("ca", false), new Language("ceb", false), new Language("et", false), new Language("gl", false), new Language("gu", false), new Language("hr", false), new Language("hu", false), new Language("jv", false), new Language("kk", false), new Language("kn", false), new Language("ky", false), new Language("lv", false), new Language("mk", false), new Language("ml", false), new Language("mr", false), new Language("pa", false), new Language("ro", false), new Language("sk", false), new Language("sl", false), new Language("sw", false), new Language("tg", false), new Language("az", false), new Language("uk", false)});
        languageList = languages;
        int capacity = s_2.c(m_2.h(languages));
        if (capacity < 16) {
            capacity = 16;
        }

        // LinkedHashMap keeps the map in the same order as languageList; if two entries shared a
        // code, the later one would replace the earlier in the map but both would stay in the
        // list.
        Map<String, Language> map = new LinkedHashMap<>(capacity);
        Iterator<Language> iterator = languages.iterator();

        while (iterator.hasNext()) {
            Language language = iterator.next();
            map.put(language.getCode(), language);
        }

        languageMap = map;
    }
}

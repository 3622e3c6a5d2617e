/*
 * Checks LanguageContextHelper.getLocaleFromCode and its prefix tests. Listed codes map to fixed
 * locales and other codes split into language and country. Unusable input falls back to the
 * default locale.
 */
package com.example.test.ui.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The translation screens turn the language codes they are given into locales. */
@RunWith(RobolectricTestRunner.class)
public class LanguageContextHelperTest {

    @Test
    public void knownCodesMapToTheirLocales() {
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageContextHelper.getLocaleFromCode("zh-Hans"));
        // zh-HK yields the Taiwan locale and en-GB drops its country, so a mapped code need not
        // keep its own region.
        assertEquals(Locale.TAIWAN, LanguageContextHelper.getLocaleFromCode("zh-HK"));
        assertEquals(Locale.ENGLISH, LanguageContextHelper.getLocaleFromCode("en-GB"));
        assertEquals(new Locale("pt", "BR"), LanguageContextHelper.getLocaleFromCode("pt-BR"));
    }

    @Test
    public void otherCodesAreParsedAndEmptyFallsBackToTheDefault() {
        assertEquals(new Locale("nl", "NL"), LanguageContextHelper.getLocaleFromCode("nl-NL"));
        assertEquals(new Locale("sv"), LanguageContextHelper.getLocaleFromCode("sv"));
        assertEquals(Locale.getDefault(), LanguageContextHelper.getLocaleFromCode(""));
        // A code with three parts is treated like an empty one and gives the default locale.
        assertEquals(Locale.getDefault(), LanguageContextHelper.getLocaleFromCode("a-b-c"));
    }

    @Test
    public void chineseAndEnglishAreToldApartByPrefix() {
        assertTrue(LanguageContextHelper.isChinese("zh-TW"));
        // The prefix test is case-sensitive: upper-case ZH does not count as Chinese.
        assertFalse(LanguageContextHelper.isChinese("ZH"));
        assertTrue(LanguageContextHelper.isEnglish("en-US"));
        // A null code is answered false rather than throwing.
        assertFalse(LanguageContextHelper.isEnglish(null));
    }
}

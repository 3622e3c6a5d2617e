/*
 * Maps language codes onto a fixed table of supported codes, each paired with a string resource
 * for its display name, and picks which supported code to use. getSupportedLanguageCode takes the
 * caller's code or, if that is null or empty, builds one from the device's first preferred locale
 * through getCorrectZhLanguageCode. It then hands the code to resolveSupportedLanguageCode, which
 * looks it up with findLanguageItemByCode and returns "en-US" when nothing matches.
 * getLanguageNameByCode builds on that chain to turn a code into a display string. Every lookup
 * scans the one static list, so its order decides which entry a prefix match returns.
 */
package com.belsara.xkllmagent.utils;

import android.content.Context;
import android.os.LocaleList;

import com.belsara.xkllmagent.R;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.collections.EmptyList;
import kotlin.collections.k_2;
import kotlin.collections.l_2;
import kotlin.text.Regex;
import kotlin.text.j_2;
import kotlin.text.r_2;

import app.device.callback.CommonHelpers;

public final class LanguageMappingKt {
   /**
    * Same value as the "en-US" literal that every fallback below uses.
    */
   public static final String DEFAULT_LANG_CODE = "en-US";
   /**
    * Entries are sorted alphabetically by code, and some codes have three dash-separated parts,
    * such as the two zh-CN regional entries. The prefix fallback in findLanguageItemByCode returns
    * the first entry it meets, so reordering this list changes which region a bare or unknown
    * regional code resolves to.
    */
   private static final List<LanguageItem> languageList = l_2.e(new LanguageItem[]{new LanguageItem("af-ZA", R.string.af_ZA), new LanguageItem("am-ET", R.string.am_ET), new LanguageItem("ar-AE", R.string.ar_AE), new LanguageItem("ar-BH", R.string.ar_BH), new LanguageItem("ar-DZ", R.string.ar_DZ), new LanguageItem("ar-EG", R.string.ar_EG), new LanguageItem("ar-IL", R.string.ar_IL), new LanguageItem("ar-IQ", R.string.ar_IQ), new LanguageItem("ar-JO", R.string.ar_JO), new LanguageItem("ar-KW", R.string.ar_KW), new LanguageItem("ar-LB", R.string.ar_LB), new LanguageItem("ar-LY", R.string.ar_LY), new LanguageItem("ar-MA", R.string.ar_MA), new LanguageItem("ar-OM", R.string.ar_OM), new LanguageItem("ar-PS", R.string.ar_PS), new LanguageItem("ar-QA", R.string.ar_QA), new LanguageItem("ar-SA", R.string.ar_SA), new LanguageItem("ar-SY", R.string.ar_SY), new LanguageItem("ar-TN", R.string.ar_TN), new LanguageItem("ar-YE", R.string.ar_YE), new LanguageItem("as-IN", R.string.as_IN), new LanguageItem("az-AZ", R.string.az_AZ), new LanguageItem("bg-BG", R.string.bg_BG), new LanguageItem("bn-IN", R.string.bn_IN), new LanguageItem("bs-BA", R.string.bs_BA), new LanguageItem("ca-ES", R.string.ca_ES), new LanguageItem("cs-CZ", R.string.cs_CZ), new LanguageItem("cy-GB", R.string.cy_GB), new LanguageItem("da-DK", R.string.da_DK), new LanguageItem("de-AT", R.string.de_AT), new LanguageItem("de-CH", R.string.de_CH), new LanguageItem("de-DE", R.string.de_DE), new LanguageItem("el-GR", R.string.el_GR), new LanguageItem("en-AU", R.string.en_AU), new LanguageItem("en-CA", R.string.en_CA), new LanguageItem("en-GB", R.string.en_GB), new LanguageItem("en-GH", R.string.en_GH), new LanguageItem("en-HK", R.string.en_HK), new LanguageItem("en-IE", R.string.en_IE), new LanguageItem("en-IN", R.string.en_IN), new LanguageItem("en-KE", R.string.en_KE), new LanguageItem("en-NG", R.string.en_NG), new LanguageItem("en-NZ", R.string.en_NZ), new LanguageItem("en-PH", R.string.en_PH), new LanguageItem("en-SG", R.string.en_SG), new LanguageItem("en-TZ", R.string.en_TZ), new LanguageItem("en-US", R.string.en_US), new LanguageItem("en-ZA", R.string.en_ZA), new LanguageItem("es-AR", R.string.es_AR), new LanguageItem("es-BO", R.string.es_BO), new LanguageItem("es-CL", R.string.es_CL), new LanguageItem("es-CO", R.string.es_CO), new LanguageItem("es-CR", R.string.es_CR), new LanguageItem("es-CU", R.string.es_CU), new LanguageItem("es-DO", R.string.es_DO), new LanguageItem("es-EC", R.string.es_EC), new LanguageItem("es-ES", R.string.es_ES), new LanguageItem("es-GQ", R.string.es_GQ), new LanguageItem("es-GT", R.string.es_GT), new LanguageItem("es-HN", R.string.es_HN), new LanguageItem("es-MX", R.string.es_MX), new LanguageItem("es-NI", R.string.es_NI), new LanguageItem("es-PA", R.string.es_PA), new LanguageItem("es-PE", R.string.es_PE), new LanguageItem("es-PR", R.string.es_PR), new LanguageItem("es-PY", R.string.es_PY), new LanguageItem("es-SV", R.string.es_SV), new LanguageItem("es-US", R.string.es_US), new LanguageItem("es-UY", R.string.es_UY), new LanguageItem("es-VE", R.string.es_VE), new LanguageItem("et-EE", R.string.et_EE), new LanguageItem("eu-ES", R.string.eu_ES), new LanguageItem("fa-IR", R.string.fa_IR), new LanguageItem("fi-FI", R.string.fi_FI), new LanguageItem("fil-PH", R.string.fil_PH), new LanguageItem("fr-BE", R.string.fr_BE), new LanguageItem("fr-CA", R.string.fr_CA), new LanguageItem("fr-CH", R.string.fr_CH), new LanguageItem("fr-FR", R.string.fr_FR), new LanguageItem("ga-IE", R.string.ga_IE), new LanguageItem("gl-ES", R.string.gl_ES), new LanguageItem("gu-IN", R.string.gu_IN), new LanguageItem("he-IL", R.string.he_IL), new LanguageItem("hi-IN", R.string.hi_IN), new LanguageItem("hr-HR", R.string.hr_HR), new LanguageItem("hu-HU", R.string.hu_HU), new LanguageItem("hy-AM", R.string.hy_AM), new LanguageItem("id-ID", R.string.id_ID), new LanguageItem("is-IS", R.string.is_IS), new LanguageItem("it-CH", R.string.it_CH), new LanguageItem("it-IT", R.string.it_IT), new LanguageItem("ja-JP", R.string.ja_JP), new LanguageItem("jv-ID", R.string.jv_ID), new LanguageItem("ka-GE", R.string.ka_GE), new LanguageItem("kk-KZ", R.string.kk_KZ), new LanguageItem("km-KH", R.string.km_KH), new LanguageItem("kn-IN", R.string.kn_IN), new LanguageItem("ko-KR", R.string.ko_KR), new LanguageItem("lo-LA", R.string.lo_LA), new LanguageItem("lt-LT", R.string.lt_LT), new LanguageItem("lv-LV", R.string.lv_LV), new LanguageItem("mk-MK", R.string.mk_MK), new LanguageItem("ml-IN", R.string.ml_IN), new LanguageItem("mn-MN", R.string.mn_MN), new LanguageItem("mr-IN", R.string.mr_IN), new LanguageItem("ms-MY", R.string.ms_MY), new LanguageItem("mt-MT", R.string.mt_MT), new LanguageItem("my-MM", R.string.my_MM), new LanguageItem("nb-NO", R.string.nb_NO), new LanguageItem("ne-NP", R.string.ne_NP), new LanguageItem("nl-BE", R.string.nl_BE), new LanguageItem("nl-NL", R.string.nl_NL), new LanguageItem("or-IN", R.string.or_IN), new LanguageItem("pa-IN", R.string.pa_IN), new LanguageItem("pl-PL", R.string.pl_PL), new LanguageItem("ps-AF", R.string.ps_AF), new LanguageItem("pt-BR", R.string.pt_BR), new LanguageItem("pt-PT", R.string.pt_PT), new LanguageItem("ro-RO", R.string.ro_RO), new LanguageItem("ru-RU", R.string.ru_RU), new LanguageItem("si-LK", R.string.si_LK), new LanguageItem("sk-SK", R.string.sk_SK), new LanguageItem("sl-SI", R.string.sl_SI), new LanguageItem("so-SO", R.string.so_SO), new LanguageItem("sq-AL", R.string.sq_AL), new LanguageItem("sr-RS", R.string.sr_RS), new LanguageItem("sv-SE", R.string.sv_SE), new LanguageItem("sw-KE", R.string.sw_KE), new LanguageItem("sw-TZ", R.string.sw_TZ), new LanguageItem("ta-IN", R.string.ta_IN), new LanguageItem("te-IN", R.string.te_IN), new LanguageItem("th-TH", R.string.th_TH), new LanguageItem("tr-TR", R.string.tr_TR), new LanguageItem("uk-UA", R.string.uk_UA), new LanguageItem("ur-IN", R.string.ur_IN), new LanguageItem("uz-UZ", R.string.uz_UZ), new LanguageItem("vi-VN", R.string.vi_VN), new LanguageItem("wuu-CN", R.string.wuu_CN), new LanguageItem("yue-CN", R.string.yue_CN), new LanguageItem("zh-CN", R.string.zh_CN), new LanguageItem("zh-CN-shandong", R.string.zh_CN_shandong), new LanguageItem("zh-CN-sichuan", R.string.zh_CN_sichuan), new LanguageItem("zh-HK", R.string.zh_HK), new LanguageItem("zh-TW", R.string.zh_TW), new LanguageItem("zu-ZA", R.string.zu_ZA)});

   /**
    * Looks for an exact code match first, then falls back to a prefix match, and returns null when
    * neither finds anything. English is handled separately because en-AU is the first English
    * entry in the table, so an ordinary prefix scan would turn any unlisted English variant into
    * en-AU instead of en-US.
    */
   public static final LanguageItem findLanguageItemByCode(String codeStr) {
      String target = r_2.l(j_2.M(codeStr).toString(), '_', '-');
      for (LanguageItem exactMatch : languageList) {
         if (r_2.h(exactMatch.getCode(), target)) {
            return exactMatch;
         }
      }

      // No exact match: fall back to the language prefix (English always maps to en-US)
      String prefix = j_2.J(target, '-');
      // An empty prefix returns null here instead of reaching the prefix scans below.
      if (prefix.length() == 0) {
         return null;
      } else if (prefix.equalsIgnoreCase("en")) {
         // Only the en-US entry can be returned on this branch; the trailing null is reached only
         // if that entry is removed from the table.
         for (LanguageItem item : languageList) {
            if (r_2.h(item.getCode(), "en-US")) {
               return item;
            }
         }
         return null;
      } else {
         // This is the first entry in table order whose prefix matches, ignoring case, so the
         // earlier regional entry always wins.
         for (LanguageItem item : languageList) {
            if (j_2.J(item.getCode(), '-').equalsIgnoreCase(prefix)) {
               return item;
            }
         }
         return null;
      }
   }

   /**
    * Non-Chinese locales get language, a dash and country through concatThree, with legacy
    * language codes mapped first. Chinese locales only ever yield zh-CN or zh-TW, never zh-HK, so
    * the script decides the result and the country plays no part.
    */
   public static final String getCorrectZhLanguageCode(Locale locale) {
      if (!"zh".equals(locale.getLanguage())) {
         return CommonHelpers.concatThree(toCurrentLanguageCode(locale.getLanguage()), "-", locale.getCountry());
      } else {
         // The English display name is tested for "Traditional", so this check does not depend on
         // the device's UI language. The default-locale name is tested for a Chinese marker as a
         // second check. If either check passes, the result is zh-TW; otherwise it is zh-CN.
         String defaultDisplayName = locale.getDisplayName(Locale.ENGLISH);
         String displayName = locale.getDisplayName();
         if (!j_2.p(defaultDisplayName, "Traditional", false)) {
            if (!j_2.p(displayName, "繁体", false)) {
               return "zh-CN";
            }
         }

         return "zh-TW";
      }
   }

   /**
    * Java's Locale can report the legacy codes "iw" and "in" for Hebrew and Indonesian, while the
    * table uses he and id. Without this mapping, those locales would miss their exact entries.
    */
   private static String toCurrentLanguageCode(String language) {
      if ("iw".equals(language)) {
         return "he";
      } else if ("in".equals(language)) {
         return "id";
      }
      return language;
   }

   /**
    * Returns the same list instance that the lookups scan.
    */
   public static final List<LanguageItem> getLanguageList() {
      return languageList;
   }

   /**
    * The code is first resolved to a supported code, then to its table item. The en-US lookup and
    * the freshly built en-US item are two further fallbacks, so getString always receives a
    * resource id. The context must be non-null, because getString is called on it directly.
    */
   public static final String getLanguageNameByCode(Context context, String languageCode) {
      LanguageItem item = findLanguageItemByCode(getSupportedLanguageCode(context, languageCode));
      if (item == null) {
         item = findLanguageItemByCode("en-US");
         if (item == null) {
            item = new LanguageItem("en-US", R.string.en_US);
         }
      }

      return context.getString(item.getNameRes());
   }

   /**
    * Resolution order is the explicit code, then the system locale, then "en-US". The result is
    * always a code from the table or "en-US".
    */
   public static final String getSupportedLanguageCode(Context context, String languageCode) {
      String trimmedCode;
      if (languageCode != null) {
         trimmedCode = j_2.M(languageCode).toString();
      } else {
         trimmedCode = null;
      }

      String code;
      // A null or empty code means "follow the system language" rather than an error.
      if (trimmedCode != null && trimmedCode.length() != 0) {
         code = trimmedCode;
      } else {
         String correctCode = getCorrectZhLanguageCode(getSystemPreferredLocale(context));
         // The "en-US" branch applies only when the system-derived code comes back empty.
         if (correctCode.length() > 0) {
            code = correctCode;
         } else {
            code = "en-US";
         }
      }

      return resolveSupportedLanguageCode(code);
   }

   /**
    * Only the first entry of the preferred-locale list is used. A null context, an empty list or
    * any exception during the lookup all produce the locale that parseLangCode builds from
    * "en-US".
    */
   public static final Locale getSystemPreferredLocale(Context context) {
      try {
         if (context == null) {
            return parseLangCode("en-US");
         }

         LocaleList locales = context.getResources().getConfiguration().getLocales();
         if (!locales.isEmpty()) {
            return locales.get(0);
         }
      } catch (Exception e) {
         // The failure is only logged, and control falls through to the default locale below.
         LogUtil.e("GptKeyManager", "获取系统语言失败", e);
      }

      return parseLangCode("en-US");
   }

   // Matches equal codes, or codes where one is a dash-separated extension of the other
   public static final boolean isInLanguageList(String code, String[] languages) {
      // A null code or a null array returns false. Because a dash is appended before each prefix
      // test, "zh" matches "zh-CN-sichuan" in either direction but does not match a code like
      // "zhx".
      if (code != null && languages != null) {
         String target = j_2.M(code).toString();
         for (String language : languages) {
            String candidate = j_2.M(language).toString();
            if (r_2.h(target, candidate) || r_2.o(candidate, target + "-", true) || r_2.o(target, candidate.concat("-"), true)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Null or empty input gives Locale.ENGLISH, and input without a dash becomes the language
    * alone. With dashes, only the first two segments are used as language and country, so
    * "zh-CN-sichuan" becomes language zh, country CN, and "sichuan" is dropped.
    */
   private static final Locale parseLangCode(String localeStr) {
      if (localeStr != null && localeStr.length() != 0) {
         if (j_2.p(localeStr, "-", false)) {
            List<String> parts = new Regex("-").split(localeStr, 0);
            // Drop trailing empty parts
            Collection collection = EmptyList.INSTANCE;
            if (!parts.isEmpty()) {
               ListIterator<String> iterator = parts.listIterator(parts.size());
               while (iterator.hasPrevious()) {
                  if (iterator.previous().length() != 0) {
                     // After previous(), nextIndex() is the index of the part just returned, so
                     // adding 1 gives the count of parts to keep. For parts ["en","US",""], the
                     // scan skips "" at index 2, stops at "US" with nextIndex() equal to 1, and
                     // keeps 2 parts.
                     collection = k_2.A(parts, iterator.nextIndex() + 1);
                     break;
                  }
               }
            }

            String[] segments = (String[]) collection.toArray(new String[0]);
            // A single segment gives an empty country.
            return new Locale(segments[0], segments.length > 1 ? segments[1] : "");
         }

         return new Locale(localeStr);
      }

      return Locale.ENGLISH;
   }

   /**
    * Never returns null: the result is the table's own code for the match, or "en-US" when there
    * is no match.
    */
   public static final String resolveSupportedLanguageCode(String code) {
      LanguageItem item = findLanguageItemByCode(code);
      if (item != null) {
         String resolved = item.getCode();
         if (resolved != null) {
            return resolved;
         }
      }

      return "en-US";
   }
}

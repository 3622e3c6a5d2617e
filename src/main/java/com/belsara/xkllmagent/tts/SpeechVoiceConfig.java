/*
 * Maps locale codes such as "en-US" to neural text-to-speech voice ids, using two fixed tables:
 * one of female voices and one of male voices. Both tables are filled once in the static
 * initializer and then published as unmodifiable maps. getVoiceId picks a table by the female flag
 * and returns null for null, empty or all-whitespace codes. It then tries an exact key match, then
 * a match that ignores case, and last a key that shares the language part before the first hyphen.
 * No setup call is needed: the tables exist as soon as the class is initialized.
 */
package com.belsara.xkllmagent.tts;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 语音配置
 */
public class SpeechVoiceConfig {

    /**
     * Female voice per locale key, keyed mostly as language-REGION. It is read-only once the
     * static block ends: put or remove on it throws UnsupportedOperationException, because it is
     * wrapped by Collections.unmodifiableMap.
     */
    public static final Map<String, String> SPEECH_CONFIG_WOMAN;
    /**
     * Male voice per locale key, built and wrapped the same way as the female table; its key set
     * differs by one entry, wuu-CN.
     */
    public static final Map<String, String> SPEECH_CONFIG_MAN;

    static {
        // Entries go into a local mutable map, and only the wrapped view is assigned to the final
        // field. Class initialization runs this block once, so every reader sees the complete
        // table.
        Map<String, String> woman = new HashMap<>();
        woman.put("af-ZA", "af-ZA-AdriNeural");
        woman.put("am-ET", "am-ET-MekdesNeural");
        woman.put("zu-ZA", "zu-ZA-ThandoNeural");
        woman.put("ar-AE", "ar-AE-FatimaNeural");
        woman.put("ar-BH", "ar-BH-LailaNeural");
        woman.put("ar-DZ", "ar-DZ-AminaNeural");
        woman.put("ar-EG", "ar-EG-SalmaNeural");
        woman.put("ar-IQ", "ar-IQ-RanaNeural");
        woman.put("ar-JO", "ar-JO-SanaNeural");
        woman.put("ar-KW", "ar-KW-NouraNeural");
        woman.put("ar-LB", "ar-LB-LaylaNeural");
        woman.put("ar-LY", "ar-LY-ImanNeural");
        woman.put("ar-MA", "ar-MA-MounaNeural");
        woman.put("ar-OM", "ar-OM-AyshaNeural");
        woman.put("ar-QA", "ar-QA-AmalNeural");
        woman.put("ar-SA", "ar-SA-ZariyahNeural");
        woman.put("ar-SY", "ar-SY-AmanyNeural");
        woman.put("ar-TN", "ar-TN-ReemNeural");
        woman.put("ar-YE", "ar-YE-MaryamNeural");
        woman.put("as-IN", "as-IN-YashicaNeural");
        woman.put("bn-BD", "bn-BD-NabanitaNeural");
        woman.put("bn-IN", "bn-IN-TanishaaNeural");
        woman.put("gu-IN", "gu-IN-DhwaniNeural");
        woman.put("hi-IN", "hi-IN-AnanyaNeural");
        woman.put("kn-IN", "kn-IN-SapnaNeural");
        woman.put("ml-IN", "ml-IN-SobhanaNeural");
        woman.put("mr-IN", "mr-IN-AarohiNeural");
        woman.put("ne-NP", "ne-NP-HemkalaNeural");
        woman.put("or-IN", "or-IN-SubhasiniNeural");
        woman.put("pa-IN", "pa-IN-VaaniNeural");
        woman.put("si-LK", "si-LK-ThiliniNeural");
        woman.put("ta-IN", "ta-IN-PallaviNeural");
        woman.put("ta-LK", "ta-LK-SaranyaNeural");
        woman.put("ta-MY", "ta-MY-KaniNeural");
        woman.put("ta-SG", "ta-SG-VenbaNeural");
        woman.put("te-IN", "te-IN-ShrutiNeural");
        woman.put("ur-IN", "ur-IN-GulNeural");
        woman.put("ur-PK", "ur-PK-UzmaNeural");
        woman.put("bg-BG", "bg-BG-KalinaNeural");
        woman.put("cs-CZ", "cs-CZ-VlastaNeural");
        woman.put("mk-MK", "mk-MK-MarijaNeural");
        woman.put("ru-RU", "ru-RU-SvetlanaNeural");
        woman.put("sk-SK", "sk-SK-ViktoriaNeural");
        woman.put("sl-SI", "sl-SI-PetraNeural");
        // Keys with a script subtag are upper case ("sr-LATN-RS"), while the voice id uses
        // "sr-Latn-RS". A caller passing the mixed-case form is matched ignoring case.
        woman.put("sr-LATN-RS", "sr-Latn-RS-SophieNeural");
        // The plain sr-RS key is separate from sr-LATN-RS, so both forms resolve exactly, each to
        // its own voice id.
        woman.put("sr-RS", "sr-RS-SophieNeural");
        woman.put("uk-UA", "uk-UA-PolinaNeural");
        woman.put("da-DK", "da-DK-ChristelNeural");
        woman.put("de-AT", "de-AT-IngridNeural");
        woman.put("de-CH", "de-CH-LeniNeural");
        woman.put("de-DE", "de-DE-KatjaNeural");
        woman.put("en-AU", "en-AU-NatashaNeural");
        woman.put("en-CA", "en-CA-ClaraNeural");
        woman.put("en-GB", "en-GB-SoniaNeural");
        woman.put("en-HK", "en-HK-YanNeural");
        woman.put("en-IE", "en-IE-EmilyNeural");
        woman.put("en-IN", "en-IN-AartiNeural");
        woman.put("en-KE", "en-KE-AsiliaNeural");
        woman.put("en-NG", "en-NG-EzinneNeural");
        woman.put("en-NZ", "en-NZ-MollyNeural");
        woman.put("en-PH", "en-PH-RosaNeural");
        woman.put("en-SG", "en-SG-LunaNeural");
        woman.put("en-TZ", "en-TZ-ImaniNeural");
        woman.put("en-US", "en-US-AvaNeural");
        woman.put("en-ZA", "en-ZA-LeahNeural");
        woman.put("is-IS", "is-IS-GudrunNeural");
        woman.put("nl-BE", "nl-BE-DenaNeural");
        woman.put("nl-NL", "nl-NL-FennaNeural");
        woman.put("nb-NO", "nb-NO-PernilleNeural");
        woman.put("sv-SE", "sv-SE-SofieNeural");
        // sv-FI has no region voice of its own here; its value is the sv-SE voice. Code that
        // derives a region from the returned id would therefore see SE for an FI request.
        woman.put("sv-FI", "sv-SE-SofieNeural");
        woman.put("ca-ES", "ca-ES-JoanaNeural");
        woman.put("es-AR", "es-AR-ElenaNeural");
        woman.put("es-BO", "es-BO-SofiaNeural");
        woman.put("es-CL", "es-CL-CatalinaNeural");
        woman.put("es-CO", "es-CO-SalomeNeural");
        woman.put("es-CR", "es-CR-MariaNeural");
        woman.put("es-CU", "es-CU-BelkysNeural");
        woman.put("es-DO", "es-DO-RamonaNeural");
        woman.put("es-EC", "es-EC-AndreaNeural");
        woman.put("es-ES", "es-ES-ElviraNeural");
        woman.put("es-GQ", "es-GQ-TeresaNeural");
        woman.put("es-GT", "es-GT-MartaNeural");
        woman.put("es-HN", "es-HN-KarlaNeural");
        woman.put("es-MX", "es-MX-DaliaNeural");
        woman.put("es-NI", "es-NI-YolandaNeural");
        woman.put("es-PA", "es-PA-MargaritaNeural");
        woman.put("es-PE", "es-PE-CamilaNeural");
        woman.put("es-PR", "es-PR-KarinaNeural");
        woman.put("es-PY", "es-PY-TaniaNeural");
        woman.put("es-SV", "es-SV-LorenaNeural");
        woman.put("es-US", "es-US-PalomaNeural");
        woman.put("es-UY", "es-UY-ValentinaNeural");
        woman.put("es-VE", "es-VE-PaolaNeural");
        woman.put("fr-BE", "fr-BE-CharlineNeural");
        woman.put("fr-CA", "fr-CA-SylvieNeural");
        woman.put("fr-CH", "fr-CH-ArianeNeural");
        woman.put("fr-FR", "fr-FR-DeniseNeural");
        woman.put("ga-IE", "ga-IE-OrlaNeural");
        woman.put("gl-ES", "gl-ES-SabelaNeural");
        woman.put("it-IT", "it-IT-ElsaNeural");
        woman.put("pt-BR", "pt-BR-FranciscaNeural");
        woman.put("pt-PT", "pt-PT-RaquelNeural");
        woman.put("ro-RO", "ro-RO-AlinaNeural");
        woman.put("cy-GB", "cy-GB-NiaNeural");
        woman.put("et-EE", "et-EE-AnuNeural");
        woman.put("fi-FI", "fi-FI-SelmaNeural");
        woman.put("hu-HU", "hu-HU-NoemiNeural");
        woman.put("lt-LT", "lt-LT-OnaNeural");
        woman.put("lv-LV", "lv-LV-EveritaNeural");
        woman.put("az-AZ", "az-AZ-BanuNeural");
        woman.put("ja-JP", "ja-JP-NanamiNeural");
        woman.put("kk-KZ", "kk-KZ-AigulNeural");
        woman.put("ko-KR", "ko-KR-SunHiNeural");
        woman.put("mn-MN", "mn-MN-YesuiNeural");
        woman.put("tr-TR", "tr-TR-EmelNeural");
        woman.put("zh-CN", "zh-CN-XiaoxiaoNeural");
        woman.put("zh-HK", "zh-HK-HiuMaanNeural");
        woman.put("zh-TW", "zh-TW-HsiaoChenNeural");
        woman.put("yue-CN", "yue-CN-XiaoMinNeural");
        woman.put("fil-PH", "fil-PH-BlessicaNeural");
        woman.put("id-ID", "id-ID-GadisNeural");
        woman.put("ms-MY", "ms-MY-YasminNeural");
        woman.put("su-ID", "su-ID-TutiNeural");
        woman.put("km-KH", "km-KH-SreymomNeural");
        woman.put("my-MM", "my-MM-NilarNeural");
        woman.put("lo-LA", "lo-LA-KeomanyNeural");
        woman.put("th-TH", "th-TH-PremwadeeNeural");
        woman.put("vi-VN", "vi-VN-HoaiMyNeural");
        woman.put("bs-BA", "bs-BA-VesnaNeural");
        woman.put("eu-ES", "eu-ES-AinhoaNeural");
        woman.put("fa-IR", "fa-IR-DilaraNeural");
        woman.put("he-IL", "he-IL-HilaNeural");
        woman.put("hr-HR", "hr-HR-GabrijelaNeural");
        woman.put("hy-AM", "hy-AM-AnahitNeural");
        // The iu keys follow the same upper-case script subtag rule as sr, so "iu-Cans-CA" reaches
        // this entry only through the case-ignoring search.
        woman.put("iu-CANS-CA", "iu-Cans-CA-SiqiniqNeural");
        woman.put("iu-LATN-CA", "iu-Latn-CA-SiqiniqNeural");
        woman.put("ka-GE", "ka-GE-EkaNeural");
        woman.put("mt-MT", "mt-MT-GraceNeural");
        woman.put("pl-PL", "pl-PL-AgnieszkaNeural");
        woman.put("ps-AF", "ps-AF-LatifaNeural");
        woman.put("so-SO", "so-SO-UbaxNeural");
        woman.put("sq-AL", "sq-AL-AnilaNeural");
        woman.put("uz-UZ", "uz-UZ-MadinaNeural");
        woman.put("sw-KE", "sw-KE-ZuriNeural");
        woman.put("sw-TZ", "sw-TZ-RehemaNeural");
        woman.put("el-GR", "el-GR-AthinaNeural");
        // From here on the female table cannot change, so getVoiceId can read it from any thread
        // without locking.
        SPEECH_CONFIG_WOMAN = Collections.unmodifiableMap(woman);

        // The male table repeats the female keys and adds wuu-CN. A maintainer adding a locale
        // should put it in both tables; otherwise one gender falls through to the prefix fallback
        // or to null.
        Map<String, String> man = new HashMap<>();
        man.put("af-ZA", "af-ZA-WillemNeural");
        man.put("am-ET", "am-ET-AmehaNeural");
        man.put("zu-ZA", "zu-ZA-ThembaNeural");
        man.put("ar-AE", "ar-AE-HamdanNeural");
        man.put("ar-BH", "ar-BH-AliNeural");
        man.put("ar-DZ", "ar-DZ-IsmaelNeural");
        man.put("ar-EG", "ar-EG-ShakirNeural");
        man.put("ar-IQ", "ar-IQ-BasselNeural");
        man.put("ar-JO", "ar-JO-TaimNeural");
        man.put("ar-KW", "ar-KW-FahedNeural");
        man.put("ar-LB", "ar-LB-RamiNeural");
        man.put("ar-LY", "ar-LY-OmarNeural");
        man.put("ar-MA", "ar-MA-JamalNeural");
        man.put("ar-OM", "ar-OM-AbdullahNeural");
        man.put("ar-QA", "ar-QA-MoazNeural");
        man.put("ar-SA", "ar-SA-HamedNeural");
        man.put("ar-SY", "ar-SY-LaithNeural");
        man.put("ar-TN", "ar-TN-HediNeural");
        man.put("ar-YE", "ar-YE-SalehNeural");
        man.put("as-IN", "as-IN-PriyomNeural");
        man.put("bn-BD", "bn-BD-PradeepNeural");
        man.put("bn-IN", "bn-IN-BashkarNeural");
        man.put("gu-IN", "gu-IN-NiranjanNeural");
        man.put("hi-IN", "hi-IN-AaravNeural");
        man.put("kn-IN", "kn-IN-GaganNeural");
        man.put("ml-IN", "ml-IN-MidhunNeural");
        man.put("mr-IN", "mr-IN-ManoharNeural");
        man.put("ne-NP", "ne-NP-SagarNeural");
        man.put("or-IN", "or-IN-SukantNeural");
        man.put("pa-IN", "pa-IN-OjasNeural");
        man.put("si-LK", "si-LK-SameeraNeural");
        man.put("ta-IN", "ta-IN-ValluvarNeural");
        man.put("ta-LK", "ta-LK-KumarNeural");
        man.put("ta-MY", "ta-MY-SuryaNeural");
        man.put("ta-SG", "ta-SG-AnbuNeural");
        man.put("te-IN", "te-IN-MohanNeural");
        man.put("ur-IN", "ur-IN-SalmanNeural");
        man.put("ur-PK", "ur-PK-AsadNeural");
        man.put("bg-BG", "bg-BG-BorislavNeural");
        man.put("cs-CZ", "cs-CZ-AntoninNeural");
        man.put("mk-MK", "mk-MK-AleksandarNeural");
        man.put("ru-RU", "ru-RU-DmitryNeural");
        man.put("sk-SK", "sk-SK-LukasNeural");
        man.put("sl-SI", "sl-SI-RokNeural");
        man.put("sr-LATN-RS", "sr-Latn-RS-NicholasNeural");
        man.put("sr-RS", "sr-RS-NicholasNeural");
        man.put("uk-UA", "uk-UA-OstapNeural");
        man.put("da-DK", "da-DK-JeppeNeural");
        man.put("de-AT", "de-AT-JonasNeural");
        man.put("de-CH", "de-CH-JanNeural");
        man.put("de-DE", "de-DE-ConradNeural");
        man.put("en-AU", "en-AU-WilliamNeural");
        man.put("en-CA", "en-CA-LiamNeural");
        man.put("en-GB", "en-GB-RyanNeural");
        man.put("en-HK", "en-HK-SamNeural");
        man.put("en-IE", "en-IE-ConnorNeural");
        man.put("en-IN", "en-IN-ArjunNeural");
        man.put("en-KE", "en-KE-ChilembaNeural");
        man.put("en-NG", "en-NG-AbeoNeural");
        man.put("en-NZ", "en-NZ-MitchellNeural");
        man.put("en-PH", "en-PH-JamesNeural");
        man.put("en-SG", "en-SG-WayneNeural");
        man.put("en-TZ", "en-TZ-ElimuNeural");
        man.put("en-US", "en-US-AndrewNeural");
        man.put("en-ZA", "en-ZA-LukeNeural");
        man.put("is-IS", "is-IS-GunnarNeural");
        man.put("nl-BE", "nl-BE-ArnaudNeural");
        man.put("nl-NL", "nl-NL-MaartenNeural");
        man.put("nb-NO", "nb-NO-FinnNeural");
        man.put("sv-SE", "sv-SE-MattiasNeural");
        man.put("sv-FI", "sv-SE-MattiasNeural");
        man.put("ca-ES", "ca-ES-EnricNeural");
        man.put("es-AR", "es-AR-TomasNeural");
        man.put("es-BO", "es-BO-MarceloNeural");
        man.put("es-CL", "es-CL-LorenzoNeural");
        man.put("es-CO", "es-CO-GonzaloNeural");
        man.put("es-CR", "es-CR-JuanNeural");
        man.put("es-CU", "es-CU-ManuelNeural");
        man.put("es-DO", "es-DO-EmilioNeural");
        man.put("es-EC", "es-EC-LuisNeural");
        man.put("es-ES", "es-ES-AlvaroNeural");
        man.put("es-GQ", "es-GQ-JavierNeural");
        man.put("es-GT", "es-GT-AndresNeural");
        man.put("es-HN", "es-HN-CarlosNeural");
        man.put("es-MX", "es-MX-JorgeNeural");
        man.put("es-NI", "es-NI-FedericoNeural");
        man.put("es-PA", "es-PA-RobertoNeural");
        man.put("es-PE", "es-PE-AlexNeural");
        man.put("es-PR", "es-PR-VictorNeural");
        man.put("es-PY", "es-PY-MarioNeural");
        man.put("es-SV", "es-SV-RodrigoNeural");
        man.put("es-US", "es-US-AlonsoNeural");
        man.put("es-UY", "es-UY-MateoNeural");
        man.put("es-VE", "es-VE-SebastianNeural");
        man.put("fr-BE", "fr-BE-GerardNeural");
        man.put("fr-CA", "fr-CA-JeanNeural");
        man.put("fr-CH", "fr-CH-FabriceNeural");
        man.put("fr-FR", "fr-FR-HenriNeural");
        man.put("ga-IE", "ga-IE-ColmNeural");
        man.put("gl-ES", "gl-ES-RoiNeural");
        man.put("it-IT", "it-IT-DiegoNeural");
        man.put("pt-BR", "pt-BR-AntonioNeural");
        man.put("pt-PT", "pt-PT-DuarteNeural");
        man.put("ro-RO", "ro-RO-EmilNeural");
        man.put("cy-GB", "cy-GB-AledNeural");
        man.put("et-EE", "et-EE-KertNeural");
        man.put("fi-FI", "fi-FI-HarriNeural");
        man.put("hu-HU", "hu-HU-TamasNeural");
        man.put("lt-LT", "lt-LT-LeonasNeural");
        man.put("lv-LV", "lv-LV-NilsNeural");
        man.put("az-AZ", "az-AZ-BabekNeural");
        man.put("ja-JP", "ja-JP-KeitaNeural");
        man.put("kk-KZ", "kk-KZ-DauletNeural");
        man.put("ko-KR", "ko-KR-InJoonNeural");
        man.put("mn-MN", "mn-MN-BataaNeural");
        man.put("tr-TR", "tr-TR-AhmetNeural");
        man.put("zh-CN", "zh-CN-YunxiNeural");
        man.put("zh-HK", "zh-HK-WanLungNeural");
        man.put("zh-TW", "zh-TW-YunJheNeural");
        man.put("yue-CN", "yue-CN-YunSongNeural");
        // This key exists only in the male table. getVoiceId("wuu-CN", true) misses both exact
        // lookups, finds no female key starting with "wuu-", and returns null.
        man.put("wuu-CN", "wuu-CN-YunzheNeural");
        man.put("fil-PH", "fil-PH-AngeloNeural");
        man.put("id-ID", "id-ID-ArdiNeural");
        man.put("ms-MY", "ms-MY-OsmanNeural");
        man.put("su-ID", "su-ID-JajangNeural");
        man.put("km-KH", "km-KH-PisethNeural");
        man.put("my-MM", "my-MM-ThihaNeural");
        man.put("lo-LA", "lo-LA-ChanthavongNeural");
        man.put("th-TH", "th-TH-NiwatNeural");
        man.put("vi-VN", "vi-VN-NamMinhNeural");
        man.put("bs-BA", "bs-BA-GoranNeural");
        man.put("eu-ES", "eu-ES-AnderNeural");
        man.put("fa-IR", "fa-IR-FaridNeural");
        man.put("he-IL", "he-IL-AvriNeural");
        man.put("hr-HR", "hr-HR-SreckoNeural");
        man.put("hy-AM", "hy-AM-HaykNeural");
        man.put("iu-CANS-CA", "iu-Cans-CA-TaqqiqNeural");
        man.put("iu-LATN-CA", "iu-Latn-CA-TaqqiqNeural");
        man.put("ka-GE", "ka-GE-GiorgiNeural");
        man.put("mt-MT", "mt-MT-JosephNeural");
        man.put("pl-PL", "pl-PL-MarekNeural");
        man.put("ps-AF", "ps-AF-GulNawazNeural");
        man.put("so-SO", "so-SO-MuuseNeural");
        man.put("sq-AL", "sq-AL-IlirNeural");
        man.put("uz-UZ", "uz-UZ-SardorNeural");
        man.put("sw-KE", "sw-KE-RafikiNeural");
        man.put("sw-TZ", "sw-TZ-DaudiNeural");
        man.put("el-GR", "el-GR-NestorasNeural");
        // Same publication step as the female table: the field receives only the read-only view.
        SPEECH_CONFIG_MAN = Collections.unmodifiableMap(man);

    }

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * fields and methods.
     */
    private SpeechVoiceConfig() {
    }

    /**
     * 获取语音编码的语音id
     *
     * @param code 语音编码
     * @return 语音id
     */
    public static String getVoiceId(String code) {
        // Delegates with female set to true, so a call without the flag always searches the female
        // table.
        return getVoiceId(code, true);
    }

    /**
     * 获取语音编码的语音id
     *
     * @param code   语音编码
     * @param female 是否女性, 未填写默认为女
     * @return 语音id
     */
    public static String getVoiceId(String code, boolean female) {
        // A null code returns null at once, before any string method could throw on it.
        if (code == null) {
            return null;
        }

        // The loop only decides whether the code has any non-whitespace character. The body
        // returns on the first one it finds, so it never moves past that point. For "" or "   "
        // the loop ends without a lookup and falls through to the final null.
        for (int i = 0, length = code.length(); i < length; ) {
            // codePointAt reads a full supplementary character from a surrogate pair, so
            // whitespace is tested on real code points rather than on single chars.
            int codePoint = code.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                // The flag chooses the table once; every later step searches only that table, so a
                // female request never falls back to a male voice.
                Map<String, String> config = female ? SPEECH_CONFIG_WOMAN : SPEECH_CONFIG_MAN;

                // Exact lookup ignores case and uses the code as given, surrounding whitespace
                // included. "en-us" finds "en-US" here. " en-US" misses, and then finds no " en-"
                // prefix either, so it returns null.
                String voiceId = config.get(code);
                // The HashMap get is an exact, case-sensitive hit. Only on a miss does the linear
                // scan over all entries run, comparing each key with equalsIgnoreCase.
                if (voiceId == null) {
                    // Example: "sr-latn-rs" misses get, then equals "sr-LATN-RS" ignoring case and
                    // yields "sr-Latn-RS-SophieNeural". findFirst returns the first matching entry
                    // in iteration order.
                    voiceId = config.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(code)).map(Map.Entry::getValue).findFirst().orElse(null);
                }
                // Any hit from either lookup ends the method here, so the language-prefix fallback
                // runs only when no key equals the code, even ignoring case.
                if (voiceId != null) {
                    return voiceId;
                }
                String csp;
                // The language part is the text before the first hyphen. "zh-Hans-CN" gives "zh",
                // and "en-XX" gives "en". An underscore form such as "en_US" has no hyphen and is
                // kept whole.
                if (code.contains("-")) {
                    csp = code.split("-")[0];
                } else {
                    // Without a hyphen the whole code is the language, so "fr" later matches any
                    // "fr-" key. "fr " keeps its trailing space and matches nothing.
                    csp = code;
                }
                // The fallback keeps only the language part and returns the voice of the first key
                // that starts with it plus "-". So "en-XX" and "en" both get some "en-*"
                // voice. The tables are HashMaps, so when several regions share a language (en,
                // es, ar, zh, sr, iu), the one picked follows hash iteration order, not the order
                // of the put calls. A language with no key yields null.
                return config.keySet().stream().filter(it -> it.startsWith(csp + "-")).findFirst().map(config::get).orElse(null);
            }
            // Moves on by one or two chars, depending on whether the code point is a surrogate
            // pair. This keeps i on a code point boundary for the next codePointAt.
            i += Character.charCount(codePoint);
        }

        // Reached only when the code has no non-whitespace character at all, including the empty
        // string.
        return null;
    }
}

/*
 * Maps language codes to a Chinese display name and a region description held in one static table,
 * and normalizes each caller-supplied code before any lookup. Every getter first passes its input
 * through extractMainLangCode and uses the result as the key. It then reads the stored pair,
 * taking the first element as the name and the second as the region. Unknown codes fall back to
 * fixed Chinese strings meaning "unknown language" or "no region information", or to an empty
 * code. All state is static and built once at class initialization, with INSTANCE as the shared
 * entry point.
 */
package com.belsara.xkllmagent.translate;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.k_2;
import kotlin.collections.s_2;
import kotlin.text.j_2;

    public final class LanguageCodeHelper {
        /**
         * The private constructor leaves this as the only instance; it holds no fields of its own,
         * and every method reads the static table.
         */
        public static final LanguageCodeHelper INSTANCE = new LanguageCodeHelper();
        
        /**
         * The getters look entries up by a lowercased code such as en, yue or arz, and read each
         * value's first element as the Chinese name and its second as the regions that use it.
         * Regional variants such as zh_tw are written with an underscore, so lowercasing zh_TW
         * gives zh_tw, which is a key here.
         */
        private static final Map<String, Pair<String, String>> langCodeMap = s_2.e(
                PairFactory.makeNestedPair("英语", "通用英语（英美等全球通用）", "en"),
                PairFactory.makeNestedPair("简体中文", "中国大陆", "zh"),
                PairFactory.makeNestedPair("繁体中文", "中国台湾、中国香港、中国澳门繁体使用区", "zh_tw"),
                PairFactory.makeNestedPair("俄语", "俄罗斯、白俄罗斯、中亚俄语区", "ru"),
                PairFactory.makeNestedPair("日语", "日本", "ja"),
                PairFactory.makeNestedPair("韩语", "韩国、朝鲜", "ko"),
                PairFactory.makeNestedPair("西班牙语", "西班牙、墨西哥、拉美大部分国家", "es"),
                PairFactory.makeNestedPair("法语", "法国、加拿大魁北克、非洲法语国家", "fr"),
                PairFactory.makeNestedPair("葡萄牙语", "葡萄牙、巴西", "pt"),
                PairFactory.makeNestedPair("德语", "德国、奥地利、瑞士德语区", "de"),
                PairFactory.makeNestedPair("意大利语", "意大利、圣马力诺、梵蒂冈", "it"),
                PairFactory.makeNestedPair("泰语", "泰国", "th"),
                PairFactory.makeNestedPair("越南语", "越南", "vi"),
                PairFactory.makeNestedPair("印度尼西亚语", "印度尼西亚", "id"),
                PairFactory.makeNestedPair("马来语", "马来西亚、文莱", "ms"),
                PairFactory.makeNestedPair("阿拉伯语", "中东、北非阿拉伯诸国通用", "ar"),
                PairFactory.makeNestedPair("印地语", "印度北部官方通用语言", "hi"),
                PairFactory.makeNestedPair("希伯来语", "以色列", "he"),
                PairFactory.makeNestedPair("缅甸语", "缅甸", "my"),
                PairFactory.makeNestedPair("泰米尔语", "印度泰米尔纳德邦、斯里兰卡", "ta"),
                PairFactory.makeNestedPair("乌尔都语", "巴基斯坦、印度北部穆斯林区域", "ur"),
                PairFactory.makeNestedPair("孟加拉语", "孟加拉国、印度西孟加拉邦", "bn"),
                PairFactory.makeNestedPair("波兰语", "波兰", "pl"),
                PairFactory.makeNestedPair("荷兰语", "荷兰、比利时弗拉芒区", "nl"),
                PairFactory.makeNestedPair("罗马尼亚语", "罗马尼亚、摩尔多瓦", "ro"),
                PairFactory.makeNestedPair("土耳其语", "土耳其、北塞浦路斯", "tr"),
                PairFactory.makeNestedPair("高棉语", "柬埔寨", "km"),
                PairFactory.makeNestedPair("老挝语", "老挝", "lo"),
                PairFactory.makeNestedPair("粤语", "中国广东、港澳、两广粤语区", "yue"),
                PairFactory.makeNestedPair("捷克语", "捷克", "cs"),
                PairFactory.makeNestedPair("希腊语", "希腊、塞浦路斯", "el"),
                PairFactory.makeNestedPair("瑞典语", "瑞典、芬兰瑞典族", "sv"),
                PairFactory.makeNestedPair("匈牙利语", "匈牙利", "hu"),
                PairFactory.makeNestedPair("丹麦语", "丹麦、格陵兰", "da"),
                PairFactory.makeNestedPair("芬兰语", "芬兰", "fi"),
                PairFactory.makeNestedPair("乌克兰语", "乌克兰", "uk"),
                PairFactory.makeNestedPair("保加利亚语", "保加利亚", "bg"),
                PairFactory.makeNestedPair("塞尔维亚语", "塞尔维亚、波黑塞族区", "sr"),
                PairFactory.makeNestedPair("泰卢固语", "印度安得拉邦", "te"),
                PairFactory.makeNestedPair("南非荷兰语", "南非、纳米比亚", "af"),
                PairFactory.makeNestedPair("亚美尼亚语", "亚美尼亚", "hy"),
                PairFactory.makeNestedPair("阿萨姆语", "印度阿萨姆邦", "as"),
                PairFactory.makeNestedPair("阿斯图里亚斯语", "西班牙阿斯图里亚斯自治区", "ast"),
                PairFactory.makeNestedPair("巴斯克语", "西班牙北部巴斯克地区、法国边境", "eu"),
                PairFactory.makeNestedPair("白俄罗斯语", "白俄罗斯", "be"),
                PairFactory.makeNestedPair("波斯尼亚语", "波斯尼亚和黑塞哥维那", "bs"),
                PairFactory.makeNestedPair("加泰罗尼亚语", "西班牙加泰罗尼亚、巴利阿里群岛", "ca"),
                PairFactory.makeNestedPair("宿务语", "菲律宾中部宿务岛及周边", "ceb"),
                PairFactory.makeNestedPair("克罗地亚语", "克罗地亚、波黑克族区", "hr"),
                PairFactory.makeNestedPair("埃及阿拉伯语", "埃及本土方言阿拉伯语", "arz"),
                PairFactory.makeNestedPair("爱沙尼亚语", "爱沙尼亚", "et"),
                PairFactory.makeNestedPair("加利西亚语", "西班牙加利西亚自治区", "gl"),
                PairFactory.makeNestedPair("格鲁吉亚语", "格鲁吉亚", "ka"),
                PairFactory.makeNestedPair("古吉拉特语", "印度古吉拉特邦", "gu"),
                PairFactory.makeNestedPair("冰岛语", "冰岛", "is"),
                PairFactory.makeNestedPair("爪哇语", "印度尼西亚爪哇岛", "jv"),
                PairFactory.makeNestedPair("卡纳达语", "印度卡纳塔克邦", "kn"),
                PairFactory.makeNestedPair("哈萨克语", "哈萨克斯坦", "kk"),
                PairFactory.makeNestedPair("拉脱维亚语", "拉脱维亚", "lv"),
                PairFactory.makeNestedPair("立陶宛语", "立陶宛", "lt"),
                PairFactory.makeNestedPair("卢森堡语", "卢森堡", "lb"),
                PairFactory.makeNestedPair("马其顿语（马其顿-斯拉夫语）", "北马其顿", "mk"),
                PairFactory.makeNestedPair("马加希语", "印度比哈尔邦", "mai"),
                PairFactory.makeNestedPair("马耳他语", "马耳他", "mt"),
                PairFactory.makeNestedPair("马拉地语", "印度马哈拉施特拉邦", "mr"),
                PairFactory.makeNestedPair("美索不达米亚阿拉伯语", "伊拉克阿拉伯方言", "acm"),
                PairFactory.makeNestedPair("摩洛哥阿拉伯语", "摩洛哥方言阿拉伯语", "ary"),
                PairFactory.makeNestedPair("内志阿拉伯语", "沙特阿拉伯中部内志方言", "ars"),
                PairFactory.makeNestedPair("尼泊尔语", "尼泊尔", "ne"),
                PairFactory.makeNestedPair("北阿塞拜疆语", "阿塞拜疆、伊朗阿塞拜疆地区", "az"),
                PairFactory.makeNestedPair("北黎凡特阿拉伯语", "叙利亚、黎巴嫩北部方言", "apc"),
                PairFactory.makeNestedPair("北乌兹别克语", "乌兹别克斯坦", "uz"),
                PairFactory.makeNestedPair("书面语挪威语（博克马尔）", "挪威官方主流书面语", "nb"),
                PairFactory.makeNestedPair("新挪威语（新诺斯克）", "挪威本土新挪威文", "nn"),
                PairFactory.makeNestedPair("奥克语", "法国南部奥克西塔尼亚地区", "oc"),
                PairFactory.makeNestedPair("奥里亚语（奥迪亚语）", "印度奥里萨邦", "or"),
                PairFactory.makeNestedPair("邦阿西楠语", "菲律宾邦阿西楠省", "pag"),
                PairFactory.makeNestedPair("西西里语", "意大利西西里岛方言", "scn"),
                PairFactory.makeNestedPair("信德语", "巴基斯坦信德省、印度信德族", "sd"),
                PairFactory.makeNestedPair("僧伽罗语", "斯里兰卡主体民族语言", "si"),
                PairFactory.makeNestedPair("斯洛伐克语", "斯洛伐克", "sk"),
                PairFactory.makeNestedPair("斯洛文尼亚语", "斯洛文尼亚", "sl"),
                PairFactory.makeNestedPair("南黎凡特阿拉伯语", "约旦、黎巴嫩南部方言", "ajp"),
                PairFactory.makeNestedPair("斯瓦希里语", "东非坦桑尼亚、肯尼亚通用通用语", "sw"),
                PairFactory.makeNestedPair("他加禄语（塔加洛语）", "菲律宾官方语言", "tl"),
                PairFactory.makeNestedPair("塔伊兹-亚丁阿拉伯语", "也门南部方言阿拉伯语", "acq"),
                PairFactory.makeNestedPair("托斯克阿尔巴尼亚语", "阿尔巴尼亚南部、希腊阿尔巴尼亚族", "sq"),
                PairFactory.makeNestedPair("突尼斯阿拉伯语", "突尼斯方言阿拉伯语", "aeb"),
                PairFactory.makeNestedPair("威尼斯语", "意大利威尼斯地区方言", "vec"),
                PairFactory.makeNestedPair("瓦莱语（瓦雷语）", "菲律宾莱特岛、萨马岛", "war"),
                PairFactory.makeNestedPair("威尔士语", "英国威尔士地区", "cy"),
                PairFactory.makeNestedPair("西波斯语（波斯语）", "伊朗、阿富汗达里语同源", "fa")
        );
        
        /**
         * This must stay below langCodeMap because static fields are set in textual order; placed
         * above it, the initializer would read a null map. It is computed once, from the key set
         * as it stands at class loading.
         */
        private static final List<String> allLangCodeList = k_2.C(langCodeMap.keySet());
        
        private LanguageCodeHelper() {
        }
        
        // Trims and lowercases the code, then keeps the part before the first "-".
        public final String extractMainLangCode(String str) {
            // A null input yields the empty string instead of throwing, and the getters then look
            // that string up like any other code, falling back to their defaults if nothing is
            // stored under it.
            if (str != null && !j_2.w(str)) {
                String lowercased = j_2.M(str).toString().toLowerCase(Locale.ROOT);
                return (String) k_2.r(j_2.E(lowercased, new String[]{"-"}));
            } else {
                return "";
            }
        }
        
        /**
         * Returns the same shared list on every call rather than building a fresh one.
         */
        public final List<String> getAllLangCodeList() {
            return allLangCodeList;
        }
        
        /**
         * Example: "JA" normalizes to ja and yields the name stored for it. An unknown code and a
         * stored null name both fall through to "未知语言" (unknown language).
         */
        public final String getLangChineseName(String str) {
            String mainCode = extractMainLangCode(str);
            Pair info = langCodeMap.get(mainCode);
            String result;
            if (info != null) {
                String name = (String) info.getFirst();
                if (name != null) {
                    result = name;
                    return result;
                }
            }
            
            result = "未知语言";
            return result;
        }
        
        /**
         * Returns the same static map instance that every getter reads, so any change made through
         * this reference would affect all later lookups.
         */
        public final Map<String, Pair<String, String>> getLangCodeMap() {
            return langCodeMap;
        }
        
        /**
         * Joins name and region as "name | region". For an unknown input such as "XX", the result
         * is 未知语言(xx), which echoes the normalized code that was actually looked up rather than
         * the raw input.
         */
        public final String getLangFullInfo(String str) {
            String mainCode = extractMainLangCode(str);
            Pair info = langCodeMap.get(mainCode);
            if (info == null) {
                return "未知语言(" + mainCode + ")";
            } else {
                // Unlike the other getters, this one does not replace null fields, so string
                // concatenation would print them as null.
                Object first = info.getFirst();
                Object second = info.getSecond();
                return first + " | " + second;
            }
        }
        
        /**
         * Works like getLangChineseName but reads the second element. It returns "无地区信息" (no
         * region information) when the code is unknown or its region is null.
         */
        public final String getLangRegionDesc(String str) {
            String mainCode = extractMainLangCode(str);
            Pair info = langCodeMap.get(mainCode);
            String result;
            if (info != null) {
                String region = (String) info.getSecond();
                if (region != null) {
                    result = region;
                    return result;
                }
            }
            
            result = "无地区信息";
            return result;
        }
        
        /**
         * When the code is supported, this returns the normalized code rather than the caller's
         * text, so "FR" gives fr. An unsupported code gives an empty string, so callers can test
         * the result for emptiness.
         */
        public final String getValidLangCode(String str) {
            String mainCode = extractMainLangCode(str);
            return langCodeMap.containsKey(mainCode) ? mainCode : "";
        }
        
        /**
         * Applies the same test as getValidLangCode but returns a boolean. Both normalize first,
         * so FR and fr get the same answer.
         */
        public final boolean isLangCodeSupported(String str) {
            return langCodeMap.containsKey(extractMainLangCode(str));
        }
    }

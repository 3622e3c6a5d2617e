/*
 * Lists the dialog modes, each carrying a string value equal to its constant name, plus Kotlin
 * enum entries for iteration.
 */
package com.belsara.xkllmagent.xkmultimodal;

/**
 * 会话模式
 */
public enum XKDialogMode {
    PUSH2TALK("PUSH2TALK"),
    TAP2TALK("TAP2TALK"),
    DUPLEX("DUPLEX"),
    ONLYASR("ONLYASR");

    /**
     * For example, DUPLEX.getValue() returns "DUPLEX", which matches name().
     */
    public final String getValue() {
        return this.value;
    }

    private final String value;

    XKDialogMode(String value) {
        this.value = value;
    }

    /**
     * Built once from values() at class initialisation and returned by getEntries.
     */
    private static final kotlin.enums.EnumEntries<XKDialogMode> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<XKDialogMode> getEntries() {
        return entries;
    }
}

package androidx.appcompat.app;

import android.os.LocaleList;

/** Locale lists from their language tags, such as "en-US,de". */
public final class o_2 {
    private o_2() {
    }

    public static LocaleList a(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }
}

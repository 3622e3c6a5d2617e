package androidx.appcompat.app;

import android.app.LocaleManager;
import android.os.LocaleList;

/** The platform's per-app locales (API 33): a reads them from the LocaleManager, b sets them. */
public final class p_2 {
    private p_2() {
    }

    public static LocaleList a(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void b(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}

package app.sdk;

import android.os.LocaleList;

/** The platform's locale list behind an AppLocaleList. */
public final class PlatformLocales {
    public final LocaleList localeList;

    public PlatformLocales(LocaleList localeList) {
        this.localeList = localeList;
    }
}

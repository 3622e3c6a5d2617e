package app.sdk;

import android.os.LocaleList;

/** The app's own locales, in order of preference; EMPTY means the system's are used. */
public final class AppLocaleList {
    public static final AppLocaleList EMPTY = new AppLocaleList(new PlatformLocales(LocaleList.getEmptyLocaleList()));

    public final PlatformLocales wrapper;

    public AppLocaleList(PlatformLocales wrapper) {
        this.wrapper = wrapper;
    }
}

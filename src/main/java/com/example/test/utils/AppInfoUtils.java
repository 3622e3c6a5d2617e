package com.example.test.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Reads the app's version from the package manager. */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The version of the app that context belongs to, or null when there is no context or package. */
    public static AppInfo getAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppInfo info = new AppInfo();
            info.versionName = packageInfo.versionName;
            info.versionCode = packageInfo.getLongVersionCode();
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

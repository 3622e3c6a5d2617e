package com.example.test.utils;

/** The app's installed version, as AppUtils.getAppVersionInfo reads it from the package manager. */
public final class AppVersionInfo {
    public String versionName;
}

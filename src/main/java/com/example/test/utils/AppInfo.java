package com.example.test.utils;

/** The app's own version, as the package manager reports it. */
public class AppInfo {
    public String versionName;
    public long versionCode;

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }
}

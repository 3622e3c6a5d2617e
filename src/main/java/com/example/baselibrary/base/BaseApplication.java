package com.example.baselibrary.base;

import android.app.Application;

/**
 * Application基类
 */
public final class BaseApplication extends Application {
}

/*
 * Base screen that applies one of three app themes with matching system-bar styles, and offers a
 * shared loading dialog. The dialog and the theme mode both come from LazyValue holders set up in
 * the constructor, and each is read through getDialog or getThemeMode. beforeContentSetup picks
 * the theme, and setupListeners styles the bars from the same mode value. onDestroy detaches the
 * presenter.
 */
package com.example.test.ui;

import android.view.View;
import android.view.Window;

import com.example.baselibrary.base.activity.RBaseActivity;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.factory.ServiceFactory;

import app.factory.AdapterFactory;

import insets.WindowStyleHelper;

import lazy.LazyValue;

import app.dialog.LoadingDialog;

import app.mvp.base.BasePresenter;

public abstract class RingBaseActivity<P extends BasePresenter, B> extends RBaseActivity<P, B> {
    public static final int DEFAULT_MODE = 0;

    public final LazyValue dialogHolder;
    public final LazyValue themeHolder;

    public RingBaseActivity() {
        lazy.a_2.a(new ServiceFactory(4));
        // The dialog holder's factory is given this activity, so the dialog belongs to this
        // screen.
        dialogHolder = lazy.a_2.a(new AdapterFactory(this, 0));
        themeHolder = lazy.a_2.a(new ServiceFactory(5));
    }

    @Override
    public final void beforeContentSetup() {
        // A null mode or 0 gives black, 1 gives white and 2 gives pink. Any other value, for
        // example 7, also falls back to black.
        Integer themeMode = getThemeMode();
        if (themeMode == null || themeMode == 0) {
            setTheme(R.style.Theme_MyApp_Black);
        } else if (themeMode == 1) {
            setTheme(R.style.Theme_MyApp_White);
        } else if (themeMode == 2) {
            setTheme(R.style.Theme_MyApp_Pink);
        } else {
            setTheme(R.style.Theme_MyApp_Black);
        }

    }

    @Override
    public final void setupListeners() {
        // The mode is mapped the same way as in beforeContentSetup. Light bar styles are turned
        // off for black and for unknown modes, and turned on for white and pink.
        Integer themeMode = getThemeMode();
        if (themeMode == null || themeMode == 0) {
            Window window = getWindow();
            getBinding();
            (new WindowStyleHelper(window)).setLightStatusBars(false);
            Window window1 = getWindow();
            getBinding();
            (new WindowStyleHelper(window1)).setLightNavigationBars(false);
        } else if (themeMode == 1) {
            Window window = getWindow();
            getBinding();
            (new WindowStyleHelper(window)).setLightStatusBars(true);
            Window window1 = getWindow();
            getBinding();
            (new WindowStyleHelper(window1)).setLightNavigationBars(true);
        } else if (themeMode == 2) {
            Window window = getWindow();
            getBinding();
            (new WindowStyleHelper(window)).setLightStatusBars(true);
            Window window1 = getWindow();
            getBinding();
            (new WindowStyleHelper(window1)).setLightNavigationBars(true);
        } else {
            Window window = getWindow();
            getBinding();
            (new WindowStyleHelper(window)).setLightStatusBars(false);
            Window window1 = getWindow();
            getBinding();
            (new WindowStyleHelper(window1)).setLightNavigationBars(false);
        }
    }

    /**
     * Sets the text from a string resource, makes it visible and shows the dialog. Any Throwable,
     * including a bad resource id, is logged and swallowed, so callers never see a failure.
     */
    public final void showProgress(int content) {
        try {
            getDialog().setLoadingTextResource(content);//设置弹窗文字内容
            getDialog().setLoadingVisibility(View.VISIBLE);
            // The isShowing check keeps repeated calls from calling show again on a dialog already
            // on screen.
            if (!getDialog().isShowing()) {
                getDialog().show();
            }
        } catch (Throwable e) {
            l6_2.c("ScanQrCodeActivity", SqlExecutor.join("弹窗出错 ", e.getLocalizedMessage()));
        }

    }


    /** The screen itself, as the presenters' views hand out their context. */
    public android.content.Context getContext2() {
        return this;
    }

    /** The same dialog without text. */
    public void showProgress() {
        // Hides the text and shows the same dialog. Unlike the overload that takes text, this one
        // has no try/catch, so errors reach the caller.
        getDialog().setLoadingVisibility(View.GONE);
        if (!getDialog().isShowing()) {
            getDialog().show();
        }
    }

    public final void hideProgress() {
        try {
            if (getDialog().isShowing()) {
                getDialog().dismiss();
            }
        } catch (Exception e) {
            // 关闭弹窗失败时忽略
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached only after the platform's own teardown has run.
        getPresenter().detach();
    }

    /**
     * The first call creates the dialog through the holder, and later calls return that same
     * value.
     */
    public final LoadingDialog getDialog() {
        return (LoadingDialog) this.dialogHolder.getValue();
    }

    /**
     * May return null, and callers here treat null the same as mode 0.
     */
    public final Integer getThemeMode() {
        return (Integer) this.themeHolder.getValue();
    }
}

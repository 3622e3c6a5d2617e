/*
 * Base activity that fixes the creation order for its subclasses. onCreate sets the content view,
 * runs the post-content hook, hands the window off for setup and makes both system bars
 * transparent. It then attaches an insets listener and calls the listener, view and data hooks in
 * that order. The presenter and binding live in LazyValue holders that are read through getValue
 * each time they are requested.
 */
package com.example.baselibrary.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import baseinit.AppVersionInfo;

import com.google.android.gms.internal.mlkit_vision_barcode.se_2;

import app.core.InsetsDispatcher;

import java.util.WeakHashMap;

import lazy.LazyValue;

import app.mvp.base.BasePresenter;

import viewcompat.ViewCompatHelper;
import viewcompat.ViewTagStore;

public abstract class BaseActivity<P extends BasePresenter, B> extends AppCompatActivity {
    /**
     * INIT_FLAG
     */
    public static final int INIT_FLAG = 0;

    /**
     * 当前Presenter
     */
    public final LazyValue presenterLazy = lazy.a_2.a(new AppVersionInfo(this, 0));

    /**
     * ViewBinding
     */
    public final LazyValue bindingLazy = lazy.a_2.a(new AppVersionInfo(this, 1));

    /**
     * 当前Presenter
     */
    public final BasePresenter getPresenter() {
        // Reads through the lazy holder on every call; the cast requires the held value to be a
        // BasePresenter.
        return (BasePresenter) this.presenterLazy.getValue();
    }

    /**
     * ViewBinding
     */
    @SuppressWarnings("unchecked")
    public final B getBinding() {
        return (B) this.bindingLazy.getValue();
    }

    /**
     * 创建Presenter
     */
    public abstract BasePresenter createPresenter();

    /**
     * 创建ViewBinding
     */
    public abstract Object createViewBinding();


    /**
     * 创建根视图
     */
    public abstract View createContentView();

    /**
     * 内容设置完成后执行逻辑
     */
    public void onPostSetContent(Bundle savedInstanceState) {
    }

    /**
     * 设置前执行的业务
     */
    public abstract void beforeContentSetup();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 布局创建后的初始化
     */
    public abstract void initView();

    /**
     * 布局创建后的初始化
     */
    public abstract void setupListeners();

    /**
     * 显示消息
     */
    public final void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Declared final, so subclasses shape creation only through the abstract hooks and
     * onPostSetContent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.beforeContentSetup();
        this.setContentView(this.createContentView());
        // Runs after setContentView, so an override can already find its views, and it is the only
        // hook that receives the saved state.
        this.onPostSetContent(savedInstanceState);
        se_2.a(this.getWindow());
        // Both system bars are transparent, so they show what is behind them.
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Calls createContentView a second time; the insets listener below is attached to the view
        // this call returns.
        View view = this.createContentView();
        // 读取静态字段以触发ViewTagStore的类初始化
        WeakHashMap viewMap = ViewTagStore.viewMap;
        ViewCompatHelper.setWindowInsetsListener(view, new InsetsDispatcher(11));
        // setupListeners runs before initView and initData, so listeners are in place before views
        // and data are initialised.
        this.setupListeners();
        this.initView();
        this.initData();
    }
}

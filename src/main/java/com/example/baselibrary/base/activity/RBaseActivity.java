/*
 * Gives subclasses the same creation frame as the other base activity but without its post-content
 * hook or insets listener. onCreate runs the pre-setup hook and sets the content view, then hands
 * the window off for setup and clears both bar colours. It finishes by calling the listener, view
 * and data hooks. Presenter and binding are held in lazy holders and cast to the class's type
 * parameters when read.
 */
package com.example.baselibrary.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import baseinit.CmdDispatcher;

import com.google.android.gms.internal.mlkit_vision_barcode.se_2;

import lazy.a_2;

import lazy.LazyValue;

import app.mvp.base.BasePresenter;

/**
 * 基类核心方法
 */
public abstract class RBaseActivity<P extends BasePresenter, B> extends AppCompatActivity {

    public static final int INIT_FLAG = 0;

    /**
     * 当前Presenter
     */
    public final LazyValue presenterLazy = a_2.a(new CmdDispatcher(this, 0));

    // ViewBinding, typed as the screens read it
    @SuppressWarnings("unchecked")
    public final kotlin.Lazy<B> bindingLazy = (kotlin.Lazy<B>) (kotlin.Lazy<?>) a_2.a(new CmdDispatcher(this, 1));

    /**
     * 当前Presenter
     */
    @SuppressWarnings("unchecked")
    public final P getPresenter() {
        // Unchecked cast to P: nothing is checked here, so a presenter of another type fails only
        // where a caller uses the result as P.
        return (P) this.presenterLazy.getValue();
    }

    /**
     * ViewBinding
     */
    @SuppressWarnings("unchecked")
    public final B getBinding() {
        // bindingLazy is seen as a kotlin.Lazy through an unchecked double cast, so getValue hands
        // back B with no runtime check.
        return this.bindingLazy.getValue();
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.beforeContentSetup();
        this.setContentView(this.createContentView());
        se_2.a(this.getWindow());
        // Transparent status and navigation bars show the window content drawn behind them.
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Listeners are set up before initView and initData, the same order the other base
        // activity uses.
        this.setupListeners();
        this.initView();
        this.initData();
    }
}

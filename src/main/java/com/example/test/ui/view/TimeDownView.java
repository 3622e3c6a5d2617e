/*
 * Counts down in a centered TextView with a shrinking, fading animation. startCountdown sets the
 * count to 3 and attaches a one-second scale-and-fade animation. It then schedules a
 * ServiceManager task on a new java.util.Timer, which runs it at once and then every 1000 ms on
 * the timer's own thread. setVisibility(GONE) cancels that timer, and setting drawEnabled to 0
 * makes onDraw skip the text.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.appcompat.app.g;

import state.ServiceManager;
import state.TimeDownListener;

import java.util.Timer;

/**
 * 倒计时View
 */
public class TimeDownView extends TextView {

    public final boolean autoStart = true;

    public Timer timer;
    public AnimationSet animationSet;

    public TimeDownListener listener = null;

    public ServiceManager countdownTask;

    /**
     * 控制是否绘制渲染View
     */
    public int drawEnabled = 1;
    public g delegate;

    /**
     * Holds 1000, which is used as the animation duration in milliseconds.
     */
    public long intervalSeconds;
    public int countdownStep;
    public int num;


    public TimeDownView(Context context) {
        this(context, null);
    }

    public TimeDownView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public TimeDownView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        if (timer == null)
            timer = new Timer();
        if (animationSet == null)
            animationSet = new AnimationSet(true);
        if (delegate == null)
            delegate = new g(this);

        setGravity(Gravity.CENTER);
    }


    /**
     * Can run again on the same view. Each call schedules a new task on a new timer, since a
     * TimerTask can't be scheduled twice and a finished countdown or setVisibility(GONE) cancels
     * the timer.
     */
    public final void startCountdown() {
        num = 3;
        countdownStep = 1; // 顺序
        intervalSeconds = 1000L;
        if (null == animationSet) {
            animationSet = new AnimationSet(true); // 支持插值法 interpolator
        }
        // 同时改变尺寸和透明度
        int duration = (int) intervalSeconds;
        // Scales from 3× down to normal size about the view's center while the alpha drops from 1
        // to 0.3.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                3, 1, 3, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
        alphaAnimation.setDuration(duration);

        // Adds to the existing set, which the constructor already created.
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // 设置刷新动画
        setAnimation(animationSet);
        // 启动新的任务
        timer.cancel();
        timer = new Timer();
        countdownTask = new ServiceManager(this, 1);
        this.timer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Any nonzero value draws normally.
        if (drawEnabled == 0)
            return;
        super.onDraw(canvas);
    }

    public void setOnTimeDownListener(TimeDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE stops the timer; INVISIBLE leaves the countdown running.
        if (GONE == visibility) {
            timer.cancel();
        }
    }

}

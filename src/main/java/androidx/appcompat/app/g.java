package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.test.ui.view.TimeDownView;

/**
 * Shows a TimeDownView's countdown on the main thread: each tick shows the current number with the
 * view's animation and steps it down; once it has passed zero the timer stops and the listener
 * hears that the countdown is over.
 */
public final class g extends Handler {
    public final TimeDownView view;

    public g(TimeDownView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        TimeDownView view = this.view;
        if (view.num > 0) {
            view.setText(String.valueOf(view.num));
            view.startAnimation(view.animationSet);
            view.num -= view.countdownStep;
            return;
        }
        view.timer.cancel();
        if (view.listener != null) {
            view.listener.onTimeDownFinish();
        }
    }
}

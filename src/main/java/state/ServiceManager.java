package state;

import com.example.test.ui.view.TimeDownView;

import java.util.TimerTask;

/**
 * One tick of a TimeDownView's countdown. It runs on the view's timer thread and only hands the
 * tick to the view's delegate, which updates the view on the main thread.
 */
public final class ServiceManager extends TimerTask {
    public final TimeDownView view;
    public final int kind;

    public ServiceManager(TimeDownView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.delegate.sendEmptyMessage(kind);
    }
}

package vg;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus under its short name: b() gives the bus, e posts an event on it. */
public final class b_2 {
    private static final b_2 DEFAULT = new b_2();

    private b_2() {
    }

    public static b_2 b() {
        return DEFAULT;
    }

    public void e(Object event) {
        EventBus.getDefault().post(event);
    }
}

package pl;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's access to its event bus: {@code d_2.b()} is the shared instance and {@code e(event)}
 * posts the event to every subscriber of its type.
 */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 b() {
        return INSTANCE;
    }

    public void e(Object event) {
        EventBus.getDefault().post(event);
    }
}

package devicepresenter;

import app.health.measure.ReminderNoopRequest;
import kotlin.jvm.functions.Function0;
import presenter.ReminderView;

/**
 * Builds, on first use, the request helper of a ring screen; kind 11 (the sport type screen) is
 * the ReminderNoopRequest over that screen.
 */
public final class RequestFactory implements Function0<Object> {
    public final ReminderView view;
    public final int kind;

    public RequestFactory(ReminderView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new ReminderNoopRequest(view);
    }
}

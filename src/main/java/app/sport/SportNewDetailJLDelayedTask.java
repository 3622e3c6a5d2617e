/*
 * Runnable with several delayed or guarded actions for the JL sport detail activity. Type 0 waits
 * 300 ms, then posts the activity's sport data bean on the default EventBus as a map data push
 * event. Type 2 waits 1000 ms, then sends workout status 1 through the presenter. Type 3 finishes
 * the activity only if it is not already finishing or destroyed. Type 1 finishes the activity at
 * once, and any other type finishes it after 3000 ms. The sleeps block whichever thread runs the
 * task.
 */
package app.sport;

import app.sport2.SportDetailPresenter2;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.sport.activity.SportNewDetailJLActivity;
import org.greenrobot.eventbus.EventBus;

public final class SportNewDetailJLDelayedTask implements Runnable {
    public final int type;
    public final SportNewDetailJLActivity activity;

    public SportNewDetailJLDelayedTask(SportNewDetailJLActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            SportNewDetailJLActivity sportNewDetailJLActivity = this.activity;
            switch (this.type) {
                case 0: {
                    int sportMode = SportNewDetailJLActivity.sportMode;
                    // The bean is read after the pause, so the event carries the data as it stands
                    // 300 ms later.
                    Thread.sleep(300L);
                    EventBusBeans.SportMapDataPushEvent sportMapDataPushEvent = new EventBusBeans.SportMapDataPushEvent(sportNewDetailJLActivity.getSportDataBean());
                    EventBus.getDefault().post(sportMapDataPushEvent);
                    return;
                }
                case 1: {
                    int sportMode = SportNewDetailJLActivity.sportMode;
                    sportNewDetailJLActivity.finish();
                    return;
                }
                case 2: {
                    int sportMode = SportNewDetailJLActivity.sportMode;
                    // After this pause, the presenter is cast to SportDetailPresenter2; any other
                    // presenter type throws ClassCastException.
                    Thread.sleep(1000L);
                    ((SportDetailPresenter2) sportNewDetailJLActivity.getPresenter()).sendWorkoutStatus(1);
                    return;
                }
                case 3: {
                    int sportMode = SportNewDetailJLActivity.sportMode;
                    // Guards against finishing twice, so a late run after the screen closed does
                    // nothing.
                    if (sportNewDetailJLActivity.isFinishing() || sportNewDetailJLActivity.isDestroyed()) {
                        return;
                    }
                    sportNewDetailJLActivity.finish();
                    return;
                }
                default:
                    Thread.sleep(3000L);
                    sportNewDetailJLActivity.finish();
                    return;
            }
        } catch (Throwable throwable) {
            // Throwables such as InterruptedException from sleep propagate unwrapped, because run
            // cannot declare checked exceptions.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as itself;
        // the RuntimeException return type lets the caller write throw.
        throw (T) thrown;
    }
}

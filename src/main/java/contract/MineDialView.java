package contract;

import presenter.ReminderView;

/** The "my dials" page as its presenter sees it; results reach the page through its handlers. */
public interface MineDialView extends ReminderView {
}

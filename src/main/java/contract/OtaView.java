package contract;

import presenter.ReminderView;

/**
 * The firmware update screen as its presenter sees it; progress and results reach the screen
 * through the presenter's own calls.
 */
public interface OtaView extends ReminderView {
}

package screen;

import presenter.ReminderView;

/** The do-not-disturb screen as its presenter sees it; the presenter hands data to the screen itself. */
public interface NoDisturbScreen extends ReminderView {
}

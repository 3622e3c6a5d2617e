package view;

import presenter.ReminderView;

/** The video and music remote screen as its presenter sees it; the presenter hands data to the screen itself. */
public interface VideoHidView extends ReminderView {
}

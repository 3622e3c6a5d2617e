package view;

import presenter.ReminderView;

/** The heart-rate monitor screen as its presenter sees it; the presenter hands data to the screen itself. */
public interface HrView extends ReminderView {
}

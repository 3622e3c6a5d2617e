package view;

import presenter.ReminderView;

/** The children's watch apps screen as its presenter sees it; the presenter hands data to the screen itself. */
public interface ChildAppView extends ReminderView {
}

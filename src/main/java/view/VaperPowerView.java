package view;

import presenter.ReminderView;

/** The power level screen as its presenter sees it; the presenter hands data to the screen itself. */
public interface VaperPowerView extends ReminderView {
}

package contract;

import presenter.ReminderView;

/** The dial list screen as its presenter sees it; the page results reach the screen through the request's observer. */
public interface DialListCallback extends ReminderView {
}

package contract;

import presenter.ReminderView;

/** The recommended dials page as its presenter sees it; results reach the page through its handlers. */
public interface RecommendDialView extends ReminderView {
}

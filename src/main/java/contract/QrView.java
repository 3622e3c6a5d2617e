package contract;

import presenter.ReminderView;

/** The QR code detail screen as its presenter sees it; the presenter hands data to the screen itself. */
public interface QrView extends ReminderView {
}

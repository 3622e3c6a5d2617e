/*
 * Marker type that inherits ReminderView unchanged and declares no members.
 */
package app.user;

import presenter.ReminderView;

public interface UserListener extends ReminderView {
}

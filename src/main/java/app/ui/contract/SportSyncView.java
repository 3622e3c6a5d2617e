/*
 * Marker view contract that adds no methods to ReminderView, so implementers need only its
 * members.
 */
package app.ui.contract;

import presenter.ReminderView;

public interface SportSyncView extends ReminderView {
}

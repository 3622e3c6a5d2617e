/*
 * Declares a distinct ReminderView subtype; it adds no methods of its own.
 */
package app.events;

import presenter.ReminderView;

public interface TrackListener extends ReminderView {}

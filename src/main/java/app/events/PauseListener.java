/*
 * Declares a distinct ReminderView subtype with no methods of its own.
 */
package app.events;

import presenter.ReminderView;

public interface PauseListener extends ReminderView {}

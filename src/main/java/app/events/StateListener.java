/*
 * Declares a separate ReminderView subtype that adds no new methods.
 */
package app.events;

import presenter.ReminderView;

public interface StateListener extends ReminderView {}

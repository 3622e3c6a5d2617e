/*
 * Declares a separate ReminderView subtype; it adds no new methods.
 */
package app.events;

import presenter.ReminderView;

public interface RenderListener extends ReminderView {}

/*
 * Declares another ReminderView subtype that adds no methods of its own.
 */
package app.events;

import presenter.ReminderView;

public interface FrameListener extends ReminderView {}

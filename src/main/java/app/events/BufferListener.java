/*
 * Declares a distinct ReminderView subtype that adds no methods of its own.
 */
package app.events;

import presenter.ReminderView;

public interface BufferListener extends ReminderView {}

/*
 * Extends ReminderView with one callback that receives a position as a long.
 */
package app.events;

import presenter.ReminderView;

public interface VolumeListener extends ReminderView {

    void onPosition(long position);
}

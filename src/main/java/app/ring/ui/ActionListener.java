/*
 * Empty interface that extends ReminderView, so implementers take on only that contract.
 */
package app.ring.ui;

import presenter.ReminderView;

public interface ActionListener extends ReminderView {
}

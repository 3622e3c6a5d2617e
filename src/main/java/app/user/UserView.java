/*
 * View contract for showing a loaded User or a loading state.
 */
package app.user;

import com.example.database.table.User;

import presenter.ReminderView;

public interface UserView extends ReminderView {
    void showUser(User user);
    void showLoading();
}

/*
 * Lets a presenter toggle progress, obtain a Context and show toasts by message id.
 */
package presenter;

import android.content.Context;

public interface ReminderView {
    void showProgress();

    void hideProgress();

    Context getContext2();

    void showToast(int msgId);
}

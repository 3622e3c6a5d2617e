package contract;

import com.example.blesdk.bean.function.BrightScreenTimeBean;

import presenter.ReminderView;

/** The screen-on time screen as its presenters see it: the stored or read setting to show. */
public interface ScreenLongScreen extends ReminderView {
    void applyBrightScreenTimeBean(BrightScreenTimeBean bean);
}

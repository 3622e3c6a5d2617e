package view;

import com.example.blesdk.bean.function.JLWomenHealthBean;
import com.example.blesdk.bean.function.WomenHealthBean;

import presenter.ReminderView;

/**
 * The women's health screens as their presenters see them: the stored or read settings, in either
 * the common or the JL ring's form, and how a save went.
 */
public interface HealthSettingView extends ReminderView {
    void showWomenHealth(WomenHealthBean bean);

    void showJLWomenHealth(JLWomenHealthBean bean);

    void onSaveSuccess();

    void onSaveFailed();
}

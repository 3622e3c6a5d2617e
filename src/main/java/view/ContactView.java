package view;

import com.example.test.ui.device.model.ContactModel;

import java.util.List;

import presenter.ReminderView;

/** The contact screens as their presenters see them: the stored contacts, and how a save went. */
public interface ContactView extends ReminderView {
    void showContacts(List<ContactModel> contacts);

    void onSaveSuccess();

    void onSaveFailed();
}

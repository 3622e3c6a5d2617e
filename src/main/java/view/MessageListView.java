package view;

import com.example.test.ui.device.model.MessageModel;

import java.util.List;

import presenter.ReminderView;

/**
 * The message push screens as their presenters see them: which apps' notifications go to the
 * ring, and how a save went.
 */
public interface MessageListView extends ReminderView {
    void showMessages(List<MessageModel> messages);

    void onSaveSuccess();

    void onSaveFailed();
}

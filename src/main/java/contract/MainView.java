package contract;

import android.content.Context;

import com.example.database.table.User;

import view.BaseView;

/** The ring main screen as MainPresenter sees it: the logged user's info and network failures. */
public interface MainView extends BaseView {
    void showUserInfo(User user);

    void showNetworkError();

    Context getContext();
}

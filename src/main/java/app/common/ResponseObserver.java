/*
 * Base observer for network calls that screens responses before subclasses see them through
 * onSuccess and onFailure. onSubscribe stores the subscription and disposes it at once when the
 * device is offline. onNext passes codes 0 and 1010, and any non-HttpModel item, to onSuccess. It
 * treats 1020 as success only on the login or account-validate screen, turns a foreground 401 into
 * a one-time logout and jump to login, and sends other codes to onFailure. onError shows network
 * toasts when a context was given and otherwise calls onFailure. The helper's flag is shared state
 * that keeps the logout from repeating.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.sync.DeviceConnectService;

import com.example.network.base.HttpModel;
import com.example.test.R;
import com.example.test.XXApplication;
import com.example.test.ui.main.activity.SplashSelectActivity;
import com.example.test.ui.mine.activity.AccountValidateActivity;
import com.example.test.utils.CameraCompatHelper;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import disposables.Disposable;

import reactive.StreamObserver;

import retrofit2.HttpException;

import toast.ToastUtils;

public abstract class ResponseObserver implements StreamObserver {

    /**
     * May be null. onSubscribe then falls back to the application context, and onError skips the
     * toasts and calls onFailure.
     */
    public final Context context;
    /**
     * Set by onSubscribe, which must run before onError or onComplete read it.
     */
    public Disposable disposable;
    public final CameraCompatHelper userHelper;

    public ResponseObserver(Context context, CameraCompatHelper userHelper) {
        this.context = context;
        this.userHelper = userHelper;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        disposable = d;
        // A call made with no screen on top (the app's download starts while its screen is
        // created) has no context of its own: the app's tells whether the phone is online.
        Context online = context != null ? context : XXApplication.getContext();
        NetworkInfo networkInfo = ((ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Online leaves the subscription running. Offline disposes it, and in the foreground also
        // hides the loading view and shows a toast.
        if (networkInfo != null && networkInfo.isConnected()) {
            return;
        } else if(!userHelper.isBackground()) {
            if (CameraCompatHelper.getTopActivity()!= null) {
                CameraCompatHelper.getTopActivity().hideLoading();
            }
            ToastUtils.show(R.string.str_network_unconnect);
        }

        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public final void onNext(Object data) {
        if (data instanceof HttpModel) {
            HttpModel httpModel = (HttpModel) data;
            // Codes 0 and 1010 skip this block and count as success.
            if (httpModel.getCode() != 0 && httpModel.getCode() != 1010) {

                // 1020 counts as success only on the login page or when the top screen is
                // AccountValidateActivity; elsewhere it reaches onFailure.
                if (httpModel.getCode() == 1020 &&
                        (userHelper.isOnLoginPage() || (CameraCompatHelper.getTopActivity()!= null && AccountValidateActivity.class.getName().equals(CameraCompatHelper.getTopActivity().getClass().getName())))) {
                    onSuccess(data);
                    return;
                }
                // In the background a 401 skips this block and goes to onFailure. In the
                // foreground it returns without calling onFailure.
                if (httpModel.getCode() == 401 && !userHelper.isBackground()) {

                    //登录已过期，重新登录
                    if (CameraCompatHelper.getTopActivity() != null) {
                        CameraCompatHelper.getTopActivity().hideLoading();
                    }
                    // No logout happens while already on the login page or the splash screen.
                    // While the flag stays set, later 401s only return.
                    if (!userHelper.isOnLoginPage()) {
                        if (CameraCompatHelper.getTopActivity() == null || !SplashSelectActivity.class.getName().equals(CameraCompatHelper.getTopActivity().getClass().getName())) {
                            if (!userHelper.flag) {
                                userHelper.flag = true;

                                l6_2.c("UserResponseUtils", "登录已过期，退出登录，重新登录");
                                ToastUtils.show(R.string.str_login_overdue);
                                // Disconnects the device service, logs out through the settings
                                // store (created here if absent), then opens the login page.
                                DeviceConnectService.getInstance().disconnect();
                                DeviceConnectService.getInstance().release();

                                if (UserSettingsStore.instance == null) {
                                    synchronized (UserSettingsStore.class) {
                                        UserSettingsStore.instance = new UserSettingsStore();
                                    }
                                }
                                UserSettingsStore store = UserSettingsStore.instance;
                                if (store != null) {
                                    store.logout();
                                }
                                CameraCompatHelper.toLoginPage();
                            }
                        }

                    }
                    return;

                }
                if (httpModel.getCode() == 1010 && !userHelper.isBackground()) {
                    //账号不存在，退出登录，重新登录
                    if (CameraCompatHelper.getTopActivity() != null) {
                        CameraCompatHelper.getTopActivity().hideLoading();
                    }

                    if (!userHelper.isOnLoginPage()) {
                        if (CameraCompatHelper.getTopActivity() == null || !SplashSelectActivity.class.getName().equals(CameraCompatHelper.getTopActivity().getClass().getName())) {
                            if (!userHelper.flag) {
                                userHelper.flag = true;

                                l6_2.c("UserResponseUtils", "账号不存在，退出登录，重新登录");
                                ToastUtils.show(R.string.str_account_not_exist_login);
                                DeviceConnectService.getInstance().disconnect();
                                DeviceConnectService.getInstance().release();

                                if (UserSettingsStore.instance == null) {
                                    synchronized (UserSettingsStore.class) {
                                        UserSettingsStore.instance = new UserSettingsStore();
                                    }
                                }
                                UserSettingsStore store = UserSettingsStore.instance;
                                if (store != null) {
                                    store.logout();
                                }
                                CameraCompatHelper.toLoginPage();
                            }
                        }

                    }
                    return;

                }
                // Any other non-zero code reaches the subclass with the server message inside the
                // Throwable.
                onFailure(httpModel.getCode(), new Throwable(httpModel.getMsg()));

            } else {
                onSuccess(data);
            }
        } else {
            onSuccess(data);
            onComplete();
        }
    }

    /**
     * Receives codes 0 and 1010, code 1020 on the login screens, and every non-HttpModel item.
     */
    public abstract void onSuccess(Object data);

    @Override
    public final void onError(Throwable e) {
        if (disposable.isDisposed()) {
            disposable.dispose();
        }
        e.printStackTrace();
        // HttpException codes of 10086 and up are only logged: no toast and no onFailure.
        if ((e instanceof HttpException) && ((HttpException) e).code() >= 10086) {
            l6_2.c("HttpRequest", "自定义网络错误，账号异地登陆");
        } else if (context != null) {
            if (CameraCompatHelper.getTopActivity() != null) {
                CameraCompatHelper.getTopActivity().hideLoading();
            }
            // Without a top activity the connection is not checked, so the generic network-error
            // toast is shown.
            boolean netWork = true;
            if (CameraCompatHelper.getTopActivity() != null) {
                NetworkInfo networkInfo = ((ConnectivityManager) CameraCompatHelper.getTopActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    netWork = false;
                }
            }

            if (netWork) {
                ToastUtils.show(R.string.str_network_error);
            } else {
                ToastUtils.show(R.string.str_network_unconnect);
            }

        } else {
            // With no context, the subclass gets the error under code 11111. With a context, it
            // hears nothing and the user sees a toast.
            onFailure(11111, e);
        }
    }

    /**
     * Receives the server code with its message, or 11111 for a stream error when context is null.
     */
    public abstract void onFailure(int code, Throwable e);

    @Override
    public final void onComplete() {
        if (disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

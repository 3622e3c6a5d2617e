/*
 * Presenter for a UserView that loads the logged-in user and requests health data. fetchUserInfo
 * first shows the locally stored user, then subscribes UserInfoLoader to the user-info API call,
 * unless the privacy switch stops it first. refreshData runs HealthRequestFactory kind 6 through
 * an observable. Its results go to ResultHandler kind 6 and its errors go to a separate listener.
 * The companion flags are static, so every instance shares them.
 */
package app.presenter2

import app.device.presenter.UserInfoLoader
import app.init.MainPresenterInitializer
import app.mvp.base.BasePresenter
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.network.request.UserRequest
import app.ui.listener.MultiTypeListener
import app.user.UserView
import com.example.network.api.UserApi
import com.example.network.bean.SwitchBean
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import okio.internal.a_2
import reactive.Observable

class MainPresenter2(userView: UserView) : BasePresenter(userView) {
    companion object {
        @JvmField
        var isUserLoaded = false
        @JvmField
        var isSynced = false
    }

    /**
     * Built on first access by MainPresenterInitializer, which receives the view and this
     * presenter.
     */
    val lazyModel = lazy(MainPresenterInitializer(userView, this))


    fun fetchUserInfo(delay: Int, isSnackBarShow: Boolean) {
        // The shared store is created on first use
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val us = UserSettingsStore.instance?.getLoggedUser()
        // The privacy check runs only when isSnackBarShow is false and the user has a non-empty
        // birthday. Otherwise the method always goes on to show and fetch the user.
        if (!isSnackBarShow) {
            us?.birthday?.let {
                if (it.isNotEmpty()) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val isPerson =
                        UserSettingsStore.instance?.getPrivacySettings()?.find { it.paraName == "isPerson" }
                    // If the isPerson setting's paraValue is exactly "0", the method ends before
                    // the user is shown or fetched. A missing setting or any other value lets it
                    // continue.
                    if (isPerson != null && "0" == isPerson.paraValue) {
                        l6_2.c("MainPresenter", "隐私开关个人信息已关闭")
                        return
                    }
                }
            }
        }

        us?.let {
            (baseView as UserView).showUser(it)
        }
        val userInfo = (UserRequest.instance.api as UserApi).getUserInfo()
        val observable = f6_2.c(userInfo)
        val context = baseView.getContext2()
        val helper = CameraCompatHelper.getInstance()
        // The delay, the cached user (which may be null) and the context are handed to
        // UserInfoLoader, which processes the response.
        observable.subscribe(UserInfoLoader(delay, us, this, context, helper, 1))
    }
    var switchList: List<SwitchBean?>?=null
    fun refreshData() {
        val factory = HealthRequestFactory(6)
        val handler = ResultHandler(this, 6)
        val observable = Observable.create(ObservableMapEmitter(factory, null, 6))
        val scheduled = f6_2.b(observable)
        val adapter = UnitFunctionAdapter(handler, 1)
        val listener = MultiTypeListener(adapter, 1)
        val errorHandler = a_2(22)
        scheduled.subscribe(listener, MultiTypeListener(errorHandler, 2))
    }

    var lastSyncTime = 0L

    override fun detach() {
    }
}

package app.presenter2

import androidx.camera.lifecycle.d_2
import app.device.presenter.ResultHandler
import app.device.presenter.UserInfoObserver
import app.init.MainPresenterInitializer
import app.mvp.base.BasePresenter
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
import ej.l_2
import okio.internal.a_2

class MainPresenter2(userView: UserView) : BasePresenter<UserView>(userView) {
    companion object {
        @JvmField
        var isUserLoaded = false
        @JvmField
        var isSynced = false
    }

    /**
     * lazy runs the initializer once, on the first read of value, and by default synchronizes that
     * first call.
     */
    val lazyModel = lazy(MainPresenterInitializer(userView, this))


    fun fetchUserInfo(delay: Int, isSnackBarShow: Boolean) {
        // The shared store is created on first use
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val us = UserSettingsStore.instance?.getUser()
        // The privacy check runs only when no snackbar is shown and the stored user has a
        // non-empty birthday. If isPerson is "0", the method returns before showing the user or
        // making the request.
        if (!isSnackBarShow) {
            us?.birthday?.let {
                if (it.isNotEmpty()) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val isPerson =
                        UserSettingsStore.instance?.getSwitchList()?.find { it.paraName == "isPerson" }
                    if (isPerson != null && "0" == isPerson.paraValue) {
                        l6_2.c("MainPresenter", "隐私开关个人信息已关闭")
                        return
                    }
                }
            }
        }

        // The stored user is shown at once, and the remote request is made after that.
        us?.let {
            baseView.showUser(it)
        }
        val userInfo = (UserRequest.instance.api as UserApi).getUserInfo()
        val observable = f6_2.c(userInfo)
        val context = baseView.getViewContext()
        val helper = CameraCompatHelper.getInstance()
        observable.subscribe(UserInfoObserver(delay, us, this, context, helper, 1))
    }
    var switchList: List<SwitchBean?>?=null
    fun refreshData() {
        val factory = HealthRequestFactory(6)
        val handler = ResultHandler(this, 6)
        val observable = l_2.create(d_2(factory))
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

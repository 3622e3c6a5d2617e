/*
 * Picks the user the splash screen starts with. In the background task it reuses the cached user
 * on platform 2, else a stored visitor, else builds a default visitor. It then registers that user
 * in DataCacheUtils and AppConfig, and the completion callback navigates to the main screen.
 */
package com.example.test.presenter.main

import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.UserImpl
import com.example.database.table.User
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import c5.AppConfig
import z5.SplashView
import java.util.Calendar

class SplashPresenter(splashView: SplashView) : BasePresenter<SplashView>(splashView) {
    override fun release() {

    }

    fun pass(){
        startAsyncTask(2,{platform->
            var user:User? = null
            DataCacheUtils.instance?.let {
                user = it.loggedUser
                // A null cached user also fails this check, so it too falls back to the stored
                // visitor.
                if (user?.platform != 2){
                    user = UserImpl.queryVisitor()
                }
            }
            if (user != null){
                DataCacheUtils.instance?.initUser(user)
                DataCacheUtils.instance?.saveValue("visitor","user_login_token")
                AppConfig.instance?.platform = platform
                // Only this path, where an existing user was found, disconnects the device; a
                // freshly built visitor does not.
                DeviceManager.getInstance().disconnect()
            }else{
                user = User()
                user?.let {
                    it.platform = platform
                    it.name = "visitor"
                    it.weight = 60.0
                    it.stepsTarget = 8000
                    it.height = 170.0
                    it.sex = 1
                    // Epoch seconds, so at 1700000000123 ms the id is "v1700000000".
                    it.userId = "v${System.currentTimeMillis() / 1000}"
                    it.account = "visitor"
                    // Only year, month and day are set, so the birthday keeps the current local
                    // time of day.
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, 1990)
                    calendar.set(Calendar.MONTH, Calendar.JANUARY)
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    val timestamp = calendar.timeInMillis / 1000
                    it.birthday = "$timestamp"
                }
                DataCacheUtils.instance?.initUser(user)
                DataCacheUtils.instance?.saveValue("visitor","user_login_token")
                AppConfig.instance?.platform = platform
            }
            user
        },{
            baseView.navigateToMain()
        })
    }
}

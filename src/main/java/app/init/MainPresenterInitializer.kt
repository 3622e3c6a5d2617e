package app.init

import app.presenter2.MainPresenter2
import app.presenter2.SportSyncCallback
import app.user.UserView

/**
 * Makes the main presenter's handler of the device's sport-state reply, on the first read of
 * MainPresenter2.lazyModel.
 */
class MainPresenterInitializer(
    private val userView: UserView,
    private val presenter: MainPresenter2
) : () -> SportSyncCallback {
    override fun invoke(): SportSyncCallback = SportSyncCallback(userView, presenter)
}

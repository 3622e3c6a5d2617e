package screen

import app.mvp.base.BasePresenter
import app.ui.contract.StepGoalView

/**
 * The login/register choice screen's presenter. Its jobs (the version line, the visitor login)
 * run through BasePresenter.requestData and come back through SplashSelectCallback; it holds no
 * work of its own to let go.
 */
class SplashSelectPresenter(view: StepGoalView) : BasePresenter(view) {
    override fun detach() {
    }
}

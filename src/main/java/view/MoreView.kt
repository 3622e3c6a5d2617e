package view

/** The more-settings view that MorePresenter drives: the unbind's progress and its result. */
interface MoreView : BaseView {
    fun showLoading()

    fun onUnbindSuccess()

    fun onUnbindFailed()
}

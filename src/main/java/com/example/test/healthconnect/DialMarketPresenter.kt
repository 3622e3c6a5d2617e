package com.example.test.healthconnect

import app.mvp.base.BasePresenter
import presenter.ReminderView

/**
 * The presenter of the screens that need no work of their own: it holds the view, and kind
 * tells the screens apart. Nothing is held that detach must let go.
 */
class DialMarketPresenter(view: ReminderView, @JvmField val kind: Int) : BasePresenter(view) {
    override fun detach() {
    }
}

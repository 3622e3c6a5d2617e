package app.paging

import app.presenter.ViewerAdapter

/** Tells [adapter] that the differ's current list was replaced; the viewer's adapter has no hook for it. */
class PagedListListener(val adapter: ViewerAdapter) {
    fun onCurrentListChanged(previous: PagedListBase?, current: PagedListBase?) {
    }
}

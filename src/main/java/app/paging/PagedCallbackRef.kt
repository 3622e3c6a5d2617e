package app.paging

/**
 * A differ's listener on its paged list. The list holds it weakly, and [owner]'s update callback
 * receives the changes the list reports.
 */
class PagedCallbackRef(val owner: PagedListState)

package app.paging

/** How a paged list loads: items per page, how far ahead of the reader it loads, and the first load's size. */
class PagedConfig(val pageSize: Int, val prefetchDistance: Int, val initialLoadSizeHint: Int)

package app.paging

/**
 * A fixed copy of [source] for a background diff: it holds a copy of the storage, loads nothing
 * and is always immutable.
 */
class PagedSnapshotCopy(private val source: PagedListBase) : PagedListBase(
    PagedStorage(source.storage),
    source.mainThreadExecutor,
    source.backgroundExecutor,
    source.config,
) {
    private val contiguous = source.isContiguous()

    private val key = source.getKey()

    init {
        loadPosition = source.loadPosition
    }

    override fun isImmutable(): Boolean = true

    override fun dispatchDiff(snapshot: PagedListBase, callbackRef: PagedCallbackRef) {
    }

    override fun getDataSource(): Any? = source.getDataSource()

    override fun getKey(): Any? = key

    override fun isContiguous(): Boolean = contiguous

    override fun loadAround(index: Int) {
    }
}

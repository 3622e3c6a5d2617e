package app.paging

/**
 * The loaded pages of a paged list, with leadingCount unloaded slots before them and
 * trailingCount after. storageCount counts the loaded items; prependedCount and appendedCount
 * count the items added at either end since the first page, so a snapshot can be compared with
 * the list it was taken from.
 */
class PagedStorage() : AbstractList<Any?>() {
    var leadingCount = 0
    var trailingCount = 0
    val pages = ArrayList<Any?>()
    var positionOffset = 0
    var storageCount = 0
    var loadedCount = 0
    var pageSize = 0
    var prependedCount = 0
    var appendedCount = 0

    /** A copy that later loads into [other] leave unchanged. */
    constructor(other: PagedStorage) : this() {
        leadingCount = other.leadingCount
        trailingCount = other.trailingCount
        pages.addAll(other.pages)
        positionOffset = other.positionOffset
        storageCount = other.storageCount
        loadedCount = other.loadedCount
        pageSize = other.pageSize
        prependedCount = other.prependedCount
        appendedCount = other.appendedCount
    }

    override val size: Int
        get() = leadingCount + storageCount + trailingCount

    /** An unloaded slot, before, after or inside the pages, reads as null. */
    override fun get(index: Int): Any? {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Index: $index, Size: $size")
        }
        var localIndex = index - leadingCount
        if (localIndex < 0 || localIndex >= storageCount) {
            return null
        }
        for (page in pages) {
            val items = page as List<*>? ?: return null
            if (localIndex < items.size) {
                return items[localIndex]
            }
            localIndex -= items.size
        }
        return null
    }
}

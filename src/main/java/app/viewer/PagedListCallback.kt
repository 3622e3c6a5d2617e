/*
 * Kind 0 submits a new paged list to the viewer adapter's differ and then resets the pager
 * position. The first list is attached and reported as a single insertion. A later list freezes
 * the current and the new contents into snapshots and hands both, with a generation number, to the
 * background executor for diffing. Every other kind only switches swipe input on or off.
 */
package app.viewer

import android.support.v4.media.session.f_2
import android.util.Log
import androidx.fragment.app.l1_2
import app.paging.PagedCallbackRef
import app.paging.PagedListBase
import app.paging.PagedSnapshotCopy
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService

/**
 * 依 [kind] 分派的共用回呼：0 提交分頁清單，其餘切換 ViewPager 的使用者輸入。
 */
class PagedListCallback(
    val owner: ImageViewerFragment,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Returns Unit for every kind.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val pagedList = p1 as PagedListBase
                Log.i("viewer", "submitList ${pagedList.storage.size}")
                val fragment = owner
                val differ = fragment.adapter.dataSource
                // The first list decides contiguity for the differ, and any later list of the
                // other kind is rejected.
                if (differ.pagedList == null && differ.snapshot == null) {
                    differ.isContiguous = pagedList.isContiguous()
                } else if (pagedList.isContiguous() != differ.isContiguous) {
                    throw IllegalArgumentException("AsyncPagedListDiffer cannot handle both contiguous and non-contiguous lists.")
                }
                // The generation grows on each submission, including a repeat of the same list,
                // and is passed to the background task.
                val generation = ++differ.maxScheduledGeneration
                val previous = differ.pagedList
                // Resubmitting the current instance skips diffing and only repositions the pager.
                if (pagedList !== previous) {
                    val snapshot = differ.snapshot
                    val listCallback = differ.pagedListCallback
                    // With nothing shown yet, a 40-item list is reported as onInserted(0, 40).
                    if (previous == null && snapshot == null) {
                        differ.pagedList = pagedList
                        pagedList.addWeakCallback(null, listCallback)
                        val size = pagedList.storage.size
                        differ.updateCallback.onInserted(0, size)
                        differ.onCurrentListChanged()
                    } else {
                        if (previous != null) {
                            // 移除已被回收或即將被替換的弱引用回呼
                            val callbacks = previous.weakCallbacks
                            // The loop runs backwards so removeAt does not shift indices it has
                            // not visited yet.
                            for (index in callbacks.size - 1 downTo 0) {
                                val callbackRef = (callbacks[index] as WeakReference<*>).get() as PagedCallbackRef?
                                if (callbackRef == null || callbackRef === listCallback) {
                                    callbacks.removeAt(index)
                                }
                            }
                            val current = differ.pagedList!!
                            // A mutable list is copied so later loads cannot change what is being
                            // diffed. Clearing pagedList puts the differ in snapshot state.
                            differ.snapshot = if (!current.isImmutable()) PagedSnapshotCopy(current) else current
                            differ.pagedList = null
                        }
                        val currentSnapshot = differ.snapshot
                        if (currentSnapshot == null || differ.pagedList != null) {
                            throw IllegalStateException("must be in snapshot state to diff")
                        }
                        // The new list is frozen the same way unless it is already immutable.
                        val newSnapshot = if (pagedList.isImmutable()) pagedList else PagedSnapshotCopy(pagedList)
                        (differ.config.backgroundExecutor as ExecutorService).execute(
                            l1_2(differ, currentSnapshot, newSnapshot, generation, pagedList, 1)
                        )
                    }
                }
                val iterator = pagedList.iterator()
                if (iterator.hasNext()) {
                    throw f_2.h(iterator)
                }
                // The position is reset to -1, and the pager is moved there without animation.
                fragment.currentPosition = -1
                val binding = fragment.binding!!
                val viewPager = binding.pager
                val index = fragment.currentPosition
                viewPager.setCurrentItem(index, false)
                return Unit
            }
            else -> {
                val enabled = p1 as Boolean?
                val binding = owner.binding!!
                // A null value counts as true, so input stays enabled unless the caller explicitly
                // passes false.
                binding.pager.isUserInputEnabled = enabled ?: true
                return Unit
            }
        }
    }
}

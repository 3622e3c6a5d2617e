// Stand-in for androidx.work (SettableFuture): a ListenableFuture completed by set or setException.
package androidx.work.impl.utils.futures

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.ListenableFuture

class SettableFuture<V> : AbstractFuture<V>() {
    public override fun set(value: V): Boolean = super.set(value)
    public override fun setException(throwable: Throwable): Boolean = super.setException(throwable)
    public override fun setFuture(future: ListenableFuture<out V>): Boolean = super.setFuture(future)

    companion object {
        @JvmStatic
        fun <V> create(): SettableFuture<V> = SettableFuture()
    }
}

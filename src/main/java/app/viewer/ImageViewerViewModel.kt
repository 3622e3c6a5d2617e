/*
 * Builds the paged image list and a separate load-state value once, when the model is constructed.
 * The init block fills a ve_2 field by field with a boundary callback, PagedConfig(0, 3, 3), the
 * background fetch executor, two AtomicBoolean flags, a TaskRunnable and a MainThreadExecutor. It
 * then exposes the ve_2's b field as pagedList for ImageViewerFragment.
 */
package app.viewer

import app.ble.ring.TaskRunnable
import androidx.lifecycle.a0_2
import androidx.lifecycle.l0_2
import app.paging.PagedConfig
import com.google.android.gms.internal.mlkit_vision_barcode.ve_2
import app.tasks2.TaskExecutors
import app.extras.DispatchHandler
import app.sport.MultiCallbackHandler
import executors.MainThreadExecutor
import java.util.concurrent.atomic.AtomicBoolean

class ImageViewerViewModel : l0_2() {

  val pagedList: androidx.lifecycle.e_2

  val loadState: a0_2

  init {
    val item = MultiCallbackHandler(19)
    val boundaryCallback = DispatchHandler(item, 22)
    val config = PagedConfig(0, 3, 3)
    val fetchExecutor = TaskExecutors.background
    val computable = ve_2()
    computable.h = boundaryCallback
    computable.i = config
    computable.j = fetchExecutor
    computable.c = AtomicBoolean(true)
    computable.d = AtomicBoolean(false)
    computable.e = TaskRunnable(computable, 6)
    computable.a = fetchExecutor
    computable.b = androidx.lifecycle.e_2(computable)
    computable.g = MainThreadExecutor(5)
    pagedList = computable.b as androidx.lifecycle.e_2
    loadState = a0_2()
  }

}

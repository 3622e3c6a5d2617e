package androidx.appcompat.widget

import dispatch.Dispatcher
import dispatch.ReceiverUnit

/**
 * The app's short-named appcompat listener for hover over a menu's items: c when the pointer
 * enters an item of [menu], l when it leaves.
 */
interface h2_2 {
    fun c(menu: Dispatcher, item: ReceiverUnit?)

    fun l(menu: Dispatcher, item: ReceiverUnit?)
}

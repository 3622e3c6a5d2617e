/*
 * Base picker exception that logs its message under the ImagePick tag whenever it is constructed.
 */
package com.dh.imagepick.exception

import com.dh.imagepick.DevUtil

open class BaseException(override val message: String) : IllegalStateException() {

    init {
        DevUtil.d("ImagePick", message)
    }

}

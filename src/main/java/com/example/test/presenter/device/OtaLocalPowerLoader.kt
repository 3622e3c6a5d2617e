/*
 * Returns the cached power info and ignores its argument; it is null when there is no cache
 * instance or value.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.PowerBean
import com.example.test.utils.DataCacheUtils

object OtaLocalPowerLoader: (String) -> PowerBean? {
    override fun invoke(name: String): PowerBean? {
        return DataCacheUtils.getInstance()?.powerInfo
    }
}

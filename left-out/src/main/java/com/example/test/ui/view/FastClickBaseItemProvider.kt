/*
 * Gives adapter item providers a throttled click hook: subscribeClick lets only the first event
 * from a_2(view) in each 1200 ms window reach the subclass's onItemClicked, and errors print a
 * stack trace instead of being rethrown.
 */
package com.example.test.ui.view

import android.annotation.SuppressLint
import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import java.util.concurrent.TimeUnit
import tc.a_2

/**
 * 带防抖功能的适配器子视图
 */
abstract class FastClickBaseItemProvider<T> : BaseItemProvider<T>() {
    @SuppressLint("CheckResult")
    fun subscribeClick(view: View) {
        a_2(view).throttleFirst(1200L, TimeUnit.MILLISECONDS)
            .subscribe({
                onItemClicked()
            }){
                it.printStackTrace()
            }
    }


    abstract fun onItemClicked()
}

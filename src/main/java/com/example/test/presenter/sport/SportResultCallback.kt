/*
 * Takes a Boolean and returns without using it.
 */
package com.example.test.presenter.sport

/**
 * 保存运动结果的回调
 *
 *
 */

object SportResultCallback : (Boolean) -> Unit {
    override fun invoke(param: Boolean) {

    }
}

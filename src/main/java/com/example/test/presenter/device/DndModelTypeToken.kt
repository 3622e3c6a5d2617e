/*
 * An a_2 subclass bound to DNDModelBean, used when parsing stored no-disturb JSON.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.DNDModelBean
import ke.a_2

class DndModelTypeToken: a_2<DNDModelBean>() {
}

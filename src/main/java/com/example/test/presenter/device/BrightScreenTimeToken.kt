/*
 * Subclass of a_2 bound to BrightScreenTimeBean, with no body of its own.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.BrightScreenTimeBean
import ke.a_2

class BrightScreenTimeToken : a_2<BrightScreenTimeBean>()

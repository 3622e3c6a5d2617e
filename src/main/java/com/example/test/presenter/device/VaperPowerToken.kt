/*
 * Subclass of a_2 bound to VaperPowerBean; VaperPowerPresenterInitData2 uses its b.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.VaperPowerBean
import ke.a_2

class VaperPowerToken : a_2<VaperPowerBean>()

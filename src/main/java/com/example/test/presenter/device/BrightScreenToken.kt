/*
 * Subclass of a_2 bound to BrightScreenBean; ScreenLightPresenterInitData2 passes its b to
 * JsonUtils.fromJson.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.BrightScreenBean
import ke.a_2

class BrightScreenToken : a_2<BrightScreenBean>()

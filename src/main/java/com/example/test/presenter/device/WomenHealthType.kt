package com.example.test.presenter.device

import com.example.blesdk.bean.function.WomenHealthBean
import ke.a_2

// Carries the generic type of WomenHealthBean for JSON parsing.
class WomenHealthType : a_2<WomenHealthBean>()

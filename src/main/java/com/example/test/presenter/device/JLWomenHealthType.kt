package com.example.test.presenter.device

import com.example.blesdk.bean.function.JLWomenHealthBean
import ke.a_2

// Carries the generic type of JLWomenHealthBean for JSON parsing.
class JLWomenHealthType : a_2<JLWomenHealthBean>()

package com.example.test.utils

import com.example.network.bean.SwitchBean
import com.google.gson.reflect.TypeToken

/** The type of a stored list of privacy switches, for reading it back from JSON. */
class SwitchBeanListTypeToken : TypeToken<ArrayList<SwitchBean>>()

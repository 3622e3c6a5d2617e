package com.example.test.presenter.device

import com.example.blesdk.bean.function.DrinkReminderBean
import ke.a_2

// Carries the generic type of DrinkReminderBean for JSON parsing.
class DrinkReminderType : a_2<DrinkReminderBean>()

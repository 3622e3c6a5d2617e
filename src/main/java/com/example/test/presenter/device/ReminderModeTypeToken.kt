/*
 * An a_2 subclass bound to ReminderModeBean, passed when parsing reminder-mode JSON.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.ReminderModeBean
import ke.a_2

class ReminderModeTypeToken : a_2<ReminderModeBean>() {
}

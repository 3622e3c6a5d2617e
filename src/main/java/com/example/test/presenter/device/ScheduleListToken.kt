/*
 * Subclass of a_2 bound to List<ScheduleBean>, whose b is passed to JsonUtils.fromJsonArray.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.ScheduleBean
import ke.a_2

class ScheduleListToken : a_2<List<ScheduleBean>>()

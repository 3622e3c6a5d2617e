/*
 * Gson TypeToken capturing the nullable DrinkReminderBean type for parsing the stored JSON.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.DrinkReminderBean
import com.google.gson.reflect.TypeToken

class HrWatcherJlPresenterInitData2A : TypeToken<DrinkReminderBean?>()

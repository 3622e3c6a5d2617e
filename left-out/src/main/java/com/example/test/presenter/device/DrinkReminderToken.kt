/*
 * Fixes the type argument of gb.a_2 to DrinkReminderBean, for use by BoWatcherPresenterInitData2.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.DrinkReminderBean

class DrinkReminderToken : gb.a_2<DrinkReminderBean>(){

}

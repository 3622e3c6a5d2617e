package app.health.measure;

import com.example.blesdk.bean.function.DrinkReminderBean;

import ke.a_2;

/**
 * Binds a_2 to DrinkReminderBean and adds no members of its own.
 */
public final class DrinkReminderTypeA extends a_2<DrinkReminderBean> {}

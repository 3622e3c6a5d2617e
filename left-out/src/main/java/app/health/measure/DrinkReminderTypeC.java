package app.health.measure;

import com.example.blesdk.bean.function.DrinkReminderBean;

import ke.a_2;

/**
 * Same as DrinkReminderTypeA; only the class identity differs.
 */
public final class DrinkReminderTypeC extends a_2<DrinkReminderBean> {}

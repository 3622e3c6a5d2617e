package app.health.measure;

import com.example.blesdk.bean.function.DrinkReminderBean;

import com.google.gson.reflect.TypeToken;

/**
 * Binds TypeToken to DrinkReminderBean and adds no members of its own.
 */
public final class DrinkReminderTypeA extends TypeToken<DrinkReminderBean> {}

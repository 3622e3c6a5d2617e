/*
 * Gson type token for DrinkReminderBean, with no members added.
 */
package app.health.measure;

import com.example.blesdk.bean.function.DrinkReminderBean;

import com.google.gson.reflect.TypeToken;

public final class DrinkReminderTypeE extends TypeToken<DrinkReminderBean> {}

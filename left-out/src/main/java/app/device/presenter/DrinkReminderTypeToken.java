package app.device.presenter;

import com.example.blesdk.bean.function.DrinkReminderBean;

import typeref.TypeHolder;

/**
 * Subclassing with a concrete argument keeps DrinkReminderBean readable at runtime despite
 * erasure.
 */
public final class DrinkReminderTypeToken extends TypeHolder<DrinkReminderBean> {
}

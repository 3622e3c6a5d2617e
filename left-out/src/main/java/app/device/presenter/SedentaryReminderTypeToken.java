package app.device.presenter;

import com.example.blesdk.bean.function.SedentaryReminderBean;

import typeref.TypeHolder;

/**
 * Subclassing with a concrete argument keeps SedentaryReminderBean readable at runtime despite
 * erasure.
 */
public final class SedentaryReminderTypeToken extends TypeHolder<SedentaryReminderBean> {
}

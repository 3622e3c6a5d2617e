/*
 * Empty final subclass fixing ke.a_2's type argument to DrinkReminderBean.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.DrinkReminderBean;

import ke.a_2;

public final class DrinkReminderTypeToken extends a_2<DrinkReminderBean> {
}

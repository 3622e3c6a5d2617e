/*
 * Empty final subclass fixing ke.a_2's type argument to SedentaryReminderBean.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.SedentaryReminderBean;

import ke.a_2;

public final class SedentaryReminderTypeToken extends a_2<SedentaryReminderBean> {
}

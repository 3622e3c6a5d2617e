package reminder;

import com.example.blesdk.bean.function.HrReminderBean;

import ke.a_2;

/**
 * HrReminderBean 的类型标记
 */
public final class HrReminderBeanType extends a_2<HrReminderBean> {
}

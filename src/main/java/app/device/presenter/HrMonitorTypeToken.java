/*
 * Empty final subclass fixing ke.a_2's type argument to HrMonitorBean.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.HrMonitorBean;

import ke.a_2;

public final class HrMonitorTypeToken extends a_2<HrMonitorBean> {
}

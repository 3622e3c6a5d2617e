package app.device.presenter;

import com.example.blesdk.bean.function.HrMonitorBean;

import typeref.TypeHolder;

/**
 * Subclassing with a concrete argument keeps HrMonitorBean readable at runtime despite erasure.
 */
public final class HrMonitorTypeToken extends TypeHolder<HrMonitorBean> {
}

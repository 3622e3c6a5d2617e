package app.device.presenter;

import com.example.blesdk.bean.function.AlarmRemainderBean;

import java.util.List;

import typeref.TypeHolder;

/**
 * Subclassing with a concrete argument keeps the AlarmRemainderBean list type readable at runtime.
 */
public final class AlarmRemainderListTypeToken extends TypeHolder<List<? extends AlarmRemainderBean>> {
}

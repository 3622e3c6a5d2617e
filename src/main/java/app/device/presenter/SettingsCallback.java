/*
 * Kotlin Function1 used as a result handler for CustomDialPresenter. The kind chosen at
 * construction decides whether the value is forwarded as dial info or as a dial-change flag. Both
 * branches return Unit.INSTANCE.
 */
package app.device.presenter;

import view.DialView;
import com.example.blesdk.bean.function.DialInfoBean;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SettingsCallback implements Function1 {

    public final int kind;
    public final CustomDialPresenter presenter;

    public SettingsCallback(CustomDialPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                {
                    // With kind 0, a null value is ignored and only a non-null DialInfoBean
                    // reaches onDialInfo.
                    DialInfoBean data = (DialInfoBean) value;
                    if (data != null) {
                        ((DialView) presenter.baseView).onDialInfo(data);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any kind other than 0 unboxes the value, so a null Boolean throws
                    // NullPointerException here.
                    boolean state = (Boolean) value;
                    ((DialView) presenter.baseView).postDialChangeEvent(state);
                    return Unit.INSTANCE;
                }
        }
    }
}

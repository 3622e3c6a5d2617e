/*
 * Empty final subclass fixing ke.a_2's type argument to List<? extends AlarmRemainderBean>.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.AlarmRemainderBean;

import java.util.List;

import ke.a_2;

public final class AlarmRemainderListTypeToken extends a_2<List<? extends AlarmRemainderBean>> {
}

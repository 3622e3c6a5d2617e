/*
 * Gson TypeToken keeping the List<? extends ScheduleBean> element type that erasure drops.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.ScheduleBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ScheduleListType extends TypeToken<List<? extends ScheduleBean>> {

}

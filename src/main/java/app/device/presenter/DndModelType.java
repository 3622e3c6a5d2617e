/*
 * Gson TypeToken subclass whose captured type is DNDModelBean, for parsing.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.DNDModelBean;
import com.google.gson.reflect.TypeToken;

public final class DndModelType extends TypeToken<DNDModelBean> {

}

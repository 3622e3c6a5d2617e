/*
 * Gson TypeToken subclass naming BrightScreenBean as the deserialization target type.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.BrightScreenBean;
import com.google.gson.reflect.TypeToken;

public final class BrightScreenType extends TypeToken<BrightScreenBean> {

}

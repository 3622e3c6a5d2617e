/*
 * Gson TypeToken subclass that carries the BrightScreenLedBean type for parsing.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.BrightScreenLedBean;
import com.google.gson.reflect.TypeToken;

public final class BrightScreenLedType extends TypeToken<BrightScreenLedBean> {

}

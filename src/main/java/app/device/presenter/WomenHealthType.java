/*
 * Gson TypeToken subclass carrying the WomenHealthBean type for parsing.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.WomenHealthBean;
import com.google.gson.reflect.TypeToken;

public final class WomenHealthType extends TypeToken<WomenHealthBean> {

}

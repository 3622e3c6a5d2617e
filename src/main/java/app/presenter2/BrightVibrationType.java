/*
 * Gson type token carrying the BrightVibrationBean type for Gson conversions.
 */
package app.presenter2;

import com.example.blesdk.bean.function.BrightVibrationBean;
import com.google.gson.reflect.TypeToken;

public final class BrightVibrationType extends TypeToken<BrightVibrationBean> {
}

/*
 * Gson type token carrying the VaperPowerBean type for Gson conversions.
 */
package app.presenter2;

import com.example.blesdk.bean.function.VaperPowerBean;
import com.google.gson.reflect.TypeToken;

public final class VaperPowerType extends TypeToken<VaperPowerBean> {
}

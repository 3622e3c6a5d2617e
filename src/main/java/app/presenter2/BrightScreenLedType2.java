/*
 * Gson type token carrying the BrightScreenLedBean type for Gson conversions.
 */
package app.presenter2;

import com.example.blesdk.bean.function.BrightScreenLedBean;
import com.google.gson.reflect.TypeToken;

public final class BrightScreenLedType2 extends TypeToken<BrightScreenLedBean> {
}

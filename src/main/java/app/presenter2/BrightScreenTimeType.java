/*
 * Gson type token carrying the BrightScreenTimeBean type for Gson conversions.
 */
package app.presenter2;

import com.example.blesdk.bean.function.BrightScreenTimeBean;
import com.google.gson.reflect.TypeToken;

public final class BrightScreenTimeType extends TypeToken<BrightScreenTimeBean> {
}

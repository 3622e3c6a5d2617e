/*
 * Captures BrightScreenLedBean as a Gson TypeToken type for deserialization.
 */
package reminder;

import com.example.blesdk.bean.function.BrightScreenLedBean;
import com.google.gson.reflect.TypeToken;

public final class BrightScreenLedTypeToken extends TypeToken<BrightScreenLedBean> {
}

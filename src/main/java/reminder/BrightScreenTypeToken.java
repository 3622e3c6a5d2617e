/*
 * Captures BrightScreenBean as a Gson TypeToken type for deserialization.
 */
package reminder;

import com.example.blesdk.bean.function.BrightScreenBean;
import com.google.gson.reflect.TypeToken;

public final class BrightScreenTypeToken extends TypeToken<BrightScreenBean> {
}

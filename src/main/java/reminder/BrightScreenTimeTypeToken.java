/*
 * Captures BrightScreenTimeBean as a Gson TypeToken type for deserialization.
 */
package reminder;

import com.example.blesdk.bean.function.BrightScreenTimeBean;
import com.google.gson.reflect.TypeToken;

public final class BrightScreenTimeTypeToken extends TypeToken<BrightScreenTimeBean> {
}

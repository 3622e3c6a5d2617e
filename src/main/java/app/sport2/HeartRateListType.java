/*
 * Gson type token that captures the generic type List of SportHrItemBean.
 */
package app.sport2;

import com.example.blesdk.bean.sync.SportHrItemBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class HeartRateListType extends TypeToken<List<? extends SportHrItemBean>> {
}

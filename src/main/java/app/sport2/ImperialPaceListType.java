/*
 * Gson type token that captures the generic type List of ImperialPaceItemBean.
 */
package app.sport2;

import com.example.blesdk.bean.sync.ImperialPaceItemBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ImperialPaceListType extends TypeToken<List<? extends ImperialPaceItemBean>> {
}

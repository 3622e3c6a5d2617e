/*
 * Gson type token that captures the generic type List of MetricPaceItemBean.
 */
package app.sport2;

import com.example.blesdk.bean.sync.MetricPaceItemBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MetricPaceListType extends TypeToken<List<? extends MetricPaceItemBean>> {
}

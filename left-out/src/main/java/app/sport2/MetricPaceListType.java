package app.sport2;

import com.example.blesdk.bean.sync.MetricPaceItemBean;

import json.TypeHolder;

import java.util.List;

/**
 * Captures the generic type List of MetricPaceItemBean through the TypeHolder supertype.
 */
public final class MetricPaceListType extends TypeHolder<List<? extends MetricPaceItemBean>> {
}

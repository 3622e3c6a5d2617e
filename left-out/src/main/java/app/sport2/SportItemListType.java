package app.sport2;

import bean.LatLngPoint;
import json.TypeHolder;

import java.util.List;

/**
 * Captures the generic type List of LatLngPoint through the TypeHolder supertype.
 */
public final class SportItemListType extends TypeHolder<List<? extends LatLngPoint>> {
}

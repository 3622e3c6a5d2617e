package app.sport2;

import location.LatLngPoint;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token that captures the generic type List of LatLngPoint.
 */
public final class SportItemListType extends TypeToken<List<? extends LatLngPoint>> {
}

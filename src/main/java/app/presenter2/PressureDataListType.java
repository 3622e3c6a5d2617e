/*
 * Gson type token capturing ArrayList<PressureData>, letting Gson rebuild that generic list from
 * JSON.
 */
package app.presenter2;

import com.example.test.ui.model.chart.chart.PressureData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PressureDataListType extends TypeToken<ArrayList<PressureData>> {
}

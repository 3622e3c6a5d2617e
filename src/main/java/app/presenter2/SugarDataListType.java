/*
 * Gson type token capturing ArrayList<SugarData>, letting Gson rebuild that generic list from
 * JSON.
 */
package app.presenter2;

import com.example.test.ui.model.chart.chart.SugarData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class SugarDataListType extends TypeToken<ArrayList<SugarData>> {
}

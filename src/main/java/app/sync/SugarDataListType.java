/*
 * Declares no members. It only fixes the type argument of ke.a_2 to ArrayList<SugarData>.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.SugarData;

import java.util.ArrayList;

public final class SugarDataListType extends ke.a_2<ArrayList<SugarData>> {
}

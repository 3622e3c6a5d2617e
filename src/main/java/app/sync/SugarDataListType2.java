/*
 * Declares an empty subclass of a_2 typed to ArrayList<SugarData>, keeping the element type in its
 * supertype.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.SugarData;
import ke.a_2;

import java.util.ArrayList;

public final class SugarDataListType2 extends a_2<ArrayList<SugarData>> {
}

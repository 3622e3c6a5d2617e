/*
 * Declares an empty subclass of a_2 typed to ArrayList<PressureData>, keeping the element type in
 * its supertype.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.PressureData;
import ke.a_2;

import java.util.ArrayList;

public final class PressureDataListType extends a_2<ArrayList<PressureData>> {
}

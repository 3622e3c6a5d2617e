/*
 * Subclass of a_2 that fixes its type argument to an ArrayList of PressureData.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.PressureData;

import java.util.ArrayList;

import ke.a_2;

public final class PressureListType extends a_2<ArrayList<PressureData>> {
}

/*
 * Subclass of a_2 that fixes its type argument to an ArrayList of HrData.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.HrData;

import java.util.ArrayList;

import ke.a_2;

public final class HrListType extends a_2<ArrayList<HrData>> {
}

/*
 * Subclass of a_2 that fixes its type argument to an ArrayList of BpData.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.BpData;

import java.util.ArrayList;

import ke.a_2;

public final class BpListType extends a_2<ArrayList<BpData>> {
}

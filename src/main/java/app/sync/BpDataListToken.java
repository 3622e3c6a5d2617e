/*
 * Binds the generic argument of a_2 to ArrayList of BpData and adds no members.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.BpData;

import java.util.ArrayList;

import ke.a_2;

public final class BpDataListToken extends a_2<ArrayList<BpData>> {
}

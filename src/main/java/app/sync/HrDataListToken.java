/*
 * Binds the generic argument of a_2 to ArrayList of HrData and adds no members.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.HrData;

import java.util.ArrayList;

import ke.a_2;

public final class HrDataListToken extends a_2<ArrayList<HrData>> {
}

/*
 * Subclass of a_2 that fixes its type argument to an ArrayList of TempData.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.TempData;

import java.util.ArrayList;

import ke.a_2;

public final class TempListTypeAlt extends a_2<ArrayList<TempData>> {
}

/*
 * Subclass of a_2 that fixes its type argument to an ArrayList of MuslimItemData.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.MuslimItemData;

import java.util.ArrayList;

import ke.a_2;

public final class MuslimItemListTypeSecond extends a_2<ArrayList<MuslimItemData>> {
}

/*
 * Declares an empty subclass of a_2 typed to ArrayList<BoData>, so the element type is kept in its
 * declared supertype.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.BoData;
import ke.a_2;

import java.util.ArrayList;

public final class BoDataListType2 extends a_2<ArrayList<BoData>> {
}

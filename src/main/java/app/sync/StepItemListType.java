/*
 * An empty final subclass of a_2 that fixes its type argument to ArrayList<StepItemData>.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.StepItemData;

import java.util.ArrayList;

import ke.a_2;

public final class StepItemListType extends a_2<ArrayList<StepItemData>> {
}

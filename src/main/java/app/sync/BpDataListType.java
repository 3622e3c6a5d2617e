/*
 * Carries the generic type ArrayList<BpData> as TypeHolder's type argument.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.BpData;

import java.util.ArrayList;

import reflect.TypeHolder;

public final class BpDataListType extends TypeHolder<ArrayList<BpData>> {
}

/*
 * Carries the generic type ArrayList<BoData> as TypeHolder's type argument.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.BoData;

import java.util.ArrayList;

import reflect.TypeHolder;

public final class BoDataListType extends TypeHolder<ArrayList<BoData>> {
}

/*
 * Carries the generic type ArrayList<HrData> as TypeHolder's type argument.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.HrData;

import java.util.ArrayList;

import reflect.TypeHolder;

public final class HrDataSeriesListType extends TypeHolder<ArrayList<HrData>> {
}

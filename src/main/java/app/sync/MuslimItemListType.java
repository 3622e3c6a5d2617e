/*
 * Carries the generic type ArrayList<MuslimItemData> as TypeHolder's type argument.
 */
package app.sync;

import com.example.test.ui.model.chart.chart.MuslimItemData;

import java.util.ArrayList;

import reflect.TypeHolder;

public final class MuslimItemListType extends TypeHolder<ArrayList<MuslimItemData>> {
}

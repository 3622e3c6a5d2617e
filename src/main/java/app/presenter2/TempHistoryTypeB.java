/*
 * Gson TypeToken subclass that keeps the full ArrayList<TempData> type for deserialization.
 */
package app.presenter2;

import com.example.test.ui.model.chart.chart.TempData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class TempHistoryTypeB extends TypeToken<ArrayList<TempData>> {
    // 子类，用于获取泛型类型的 Type 对象
}

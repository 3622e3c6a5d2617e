package app.presenter2;

import com.example.test.ui.model.chart.chart.SleepItemData;

import java.util.ArrayList;

import ke.a_2;

/**
 * ArrayList<SleepItemData>, element type included, survives erasure and is read via
 * getGenericSuperclass.
 */
public final class SleepItemHistoryTypeB extends a_2<ArrayList<SleepItemData>> {
    // 子类，用于获取泛型类型的 Type 对象
}

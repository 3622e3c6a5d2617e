package app.presenter2;

import com.example.test.ui.model.chart.chart.TempData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// 用于泛型类型解析
public final class TempListTypeToken extends TypeToken<ArrayList<TempData>> {
}

package app.presenter2;

import com.example.test.ui.model.chart.chart.BoData;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// 用于泛型类型解析
public final class BoListTypeToken extends TypeToken<ArrayList<BoData>> {
}

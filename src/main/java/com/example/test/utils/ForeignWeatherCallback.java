package com.example.test.utils;

import com.example.network.base.HttpModel;
import com.example.network.bean.ForeignWeatherBean;

import java.util.List;

import reactive.Consumer;

/**
 * Serves as both the value and the error consumer of a foreign-weather request: onData receives
 * the results of a successful reply, and null for a failed reply or an error.
 */
public interface ForeignWeatherCallback extends Consumer<Object> {

    void onData(List<ForeignWeatherBean> data);

    @Override
    @SuppressWarnings("unchecked")
    default void accept(Object value) {
        if (value instanceof HttpModel && ((HttpModel<?>) value).isSuccess()) {
            onData((List<ForeignWeatherBean>) ((HttpModel<?>) value).getResults());
        } else {
            onData(null);
        }
    }
}

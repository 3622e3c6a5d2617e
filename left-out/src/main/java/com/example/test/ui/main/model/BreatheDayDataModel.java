package com.example.test.ui.main.model;

import com.example.blesdk.bean.sync.BreatheItemBean;

import java.util.List;

/** One day's breathing sessions: their total minutes and the sessions themselves. */
public class BreatheDayDataModel {

    private int totalMin;

    private List<BreatheItemBean> items;

    public int getTotalMin() {
        return totalMin;
    }

    public void setTotalMin(int totalMin) {
        this.totalMin = totalMin;
    }

    public List<BreatheItemBean> getItems() {
        return items;
    }

    public void setItems(List<BreatheItemBean> items) {
        this.items = items;
    }
}

/*
 * Plain holder for one day of breathing data: a list of BreatheItemBean records and a total in
 * minutes. The setters keep the two independent, so totalMin is never recomputed from the items.
 */
package com.example.test.ui.main.model;

import com.example.blesdk.bean.sync.BreatheItemBean;

import java.util.List;

public class BreatheDayDataModel {

    private int totalMin;
    private List<BreatheItemBean> items;

    public List<BreatheItemBean> getItems() {
        return items;
    }

    public void setItems(List<BreatheItemBean> items) {
        this.items = items;
    }

    public int getTotalMin() {
        return totalMin;
    }

    public void setTotalMin(int totalMin) {
        this.totalMin = totalMin;
    }
}

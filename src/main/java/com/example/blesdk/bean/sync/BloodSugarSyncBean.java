package com.example.blesdk.bean.sync;

import java.util.List;

/**
 * One day of blood sugar readings: the day's start in seconds and its items.
 */
public class BloodSugarSyncBean {
    private long time;
    private int itemCount;
    private List<BloodSugarItemBean> items;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<BloodSugarItemBean> getItems() {
        return items;
    }

    public void setItems(List<BloodSugarItemBean> items) {
        this.items = items;
    }
}

package com.example.blesdk.bean.sync;

import java.util.List;

/**
 * One day of prayer counts: the day's start in seconds, its hourly items and the day's total.
 */
public class MuslimCountSyncBean {
    private long time;
    private int itemCount;
    private List<MuslimCountItemBean> items;
    private int totalCount;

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

    public List<MuslimCountItemBean> getItems() {
        return items;
    }

    public void setItems(List<MuslimCountItemBean> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

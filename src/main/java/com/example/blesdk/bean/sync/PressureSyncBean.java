/*
 * Groups pressure readings under one timestamp, together with an item count. The count and the
 * list are set separately and nothing links them.
 */
package com.example.blesdk.bean.sync;

import java.util.List;

public class PressureSyncBean {
    private long time;
    /**
     * Stored independently of items. Nothing here makes it equal items.size(), so readers should
     * not assume the two agree.
     */
    private int itemCount;
    private List<PressureItemBean> items;

    public int getItemCount() {
        return itemCount;
    }

    public List<PressureItemBean> getItems() {
        return items;
    }

    public long getTime() {
        return time;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getItems(). A
     * null list is stored as null.
     */
    public void setItems(List<PressureItemBean> items) {
        this.items = items;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "HeartRateSyncBean{" +
                "time=" + time +
                ", itemCount=" + itemCount +
                ", items=" + items +
                '}';
    }
}

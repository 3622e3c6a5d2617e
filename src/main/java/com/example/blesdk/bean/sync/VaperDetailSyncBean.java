/*
 * Groups one day's vaping records under the day's time, with a separate item count.
 */
package com.example.blesdk.bean.sync;

import java.util.List;

/** The vaping records of one day. */
public class VaperDetailSyncBean {
    private long time;
    /**
     * The count is stored on its own and is not kept equal to items.size(). Items stays null until
     * set.
     */
    private int itemCount;
    private List<VaperDetailItemBean> items;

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

    public List<VaperDetailItemBean> getItems() {
        return items;
    }

    public void setItems(List<VaperDetailItemBean> items) {
        this.items = items;
    }
}

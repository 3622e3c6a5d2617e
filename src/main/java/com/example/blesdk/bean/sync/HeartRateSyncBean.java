/*
 * Groups one heart-rate sync result: the sync time, a stated count and the HeartRateItemBean list.
 * Each part is set separately by the caller that parses the device reply.
 */
package com.example.blesdk.bean.sync;

import java.util.List;

/*
 * @ClassName: HeartRateSyncBean
 * @Describe: 心率同步总数据
 */
public class HeartRateSyncBean {

    //同步的时间戳
    private long time;
    //条目数量
    private int itemCount;
    //数据产生的时间点，精度以小时为单位
    private List<HeartRateItemBean> items;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Not computed from the list, so it can differ from items.size().
     */
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Returns the held reference, or null before setItems is called.
     */
    public List<HeartRateItemBean> getItems() {
        return items;
    }

    public void setItems(List<HeartRateItemBean> items) {
        this.items = items;
    }

    /**
     * A null list prints as "null"; otherwise each HeartRateItemBean prints through its own
     * toString.
     */
    @Override
    public String toString() {
        return "HeartRateSyncBean{" +
                "time=" + time +
                ", itemCount=" + itemCount +
                ", items=" + items +
                '}';
    }
}

/*
 * Carries the result of one sport sync as two lists: SportItemBean entries and SportResultBean
 * entries. Nothing in this class ties the two lists' lengths or order together.
 */
package com.example.blesdk.bean.sync;

import java.util.List;

public class SportSyncBean {
    private List<SportItemBean> items;
    private List<SportResultBean> resultItems;

    public List<SportItemBean> getItems() {
        return items;
    }

    public List<SportResultBean> getResultItems() {
        return resultItems;
    }

    /**
     * Stores the reference as given. A null list is allowed and prints as items=null.
     */
    public void setItems(List<SportItemBean> items) {
        this.items = items;
    }

    public void setResultItems(List<SportResultBean> resultItems) {
        this.resultItems = resultItems;
    }

    @Override
    public String toString() {
        return "SportSyncBean{" +
                "items=" + items +
                ", resultItems=" + resultItems +
                '}';
    }
}

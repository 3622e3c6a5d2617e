/*
 * Card data tagged with code 8, holding start and end time strings and a list of SportDetailBean
 * records.
 */
package com.example.test.ui.main.model;

import sport.SportDetailBean;

import java.util.List;

public class HomeSportModel extends BaseDataModel {

    private String startTime;

    private String endTime;

    private List<SportDetailBean> dataItems;

    public HomeSportModel() {
        super(8);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<SportDetailBean> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<SportDetailBean> dataItems) {
        this.dataItems = dataItems;
    }

    /**
     * Reports only the list size, giving 0 for a null list so printing never dereferences it.
     * Example: three records give "HomeSportModel dataItems size 3".
     */
    @Override
    public String toString() {
        return "HomeSportModel dataItems size " + (dataItems == null ? 0 : dataItems.size());
    }
}

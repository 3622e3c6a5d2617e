/*
 * One row of a sport record list: an int type fixed at construction, plus an optional date, detail
 * bean and id filled in later through setters. The expand flag starts true, so a new row counts as
 * expanded until setExpand(false) is called.
 */
package com.example.test.ui.sport.model;

import sport.SportDetailBean;

public class SportRecordModel {

    private int type;

    private String date;

    private SportDetailBean detailBean;

    private long id;

    /**
     * Neither constructor sets this, so every new instance begins expanded.
     */
    private boolean isExpand = true;

    public SportRecordModel(int type) {
        this.type = type;
    }

    public SportRecordModel(int type, String date) {
        this.type = type;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public SportDetailBean getDetailBean() {
        return detailBean;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setDate( String date) {
        this.date = date;
    }

    public void setDetailBean( SportDetailBean detailBean) {
        this.detailBean = detailBean;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}

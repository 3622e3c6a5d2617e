/*
 * Groups dials under one class id and name. Only the dial list has a setter, so the id and name
 * have only getters and stay 0 and null unless filled some other way.
 */
package com.example.network.bean;

import java.util.List;

/**
 * One class of dials with the dials in it.
 */
public class DialListBean {

    private int classifyId;
    private String classifyName;
    private List<DialBean> dials;

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public List<DialBean> getDials() {
        return dials;
    }

    public void setDials(List<DialBean> dials) {
        this.dials = dials;
    }
}

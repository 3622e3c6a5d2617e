/*
 * Wraps one page of dials in a single rows list, which stays null until it is set.
 */
package com.example.network.bean;

import java.util.List;

/**
 * One page of dials.
 */
public class DialPageBean {

    private List<DialBean> rows;

    public List<DialBean> getRows() {
        return rows;
    }

    public void setRows(List<DialBean> rows) {
        this.rows = rows;
    }
}

package com.example.network.bean;

import java.util.List;

/**
 * One class of dials with the dials in it.
 */
public class DialListBean {

    private List<DialBean> dials;

    public List<DialBean> getDials() {
        return dials;
    }

    public void setDials(List<DialBean> dials) {
        this.dials = dials;
    }
}

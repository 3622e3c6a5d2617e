/*
 * Groups dials under one category: an int classifyId, a type string and the list of DialModel
 * entries in it. The list is stored by reference, so later changes to the caller's list show up
 * here.
 */
package com.example.test.ui.device.model;

import java.util.List;

public class DialTypeModel {
    private int classifyId;
    private String type;
    private List<DialModel> dials;

    public int getClassifyId() {
        return classifyId;
    }

    public List<DialModel> getDials() {
        return dials;
    }

    public String getType() {
        return type;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setDials(List<DialModel> dials) {
        this.dials = dials;
    }

    public void setType(String type) {
        this.type = type;
    }
}

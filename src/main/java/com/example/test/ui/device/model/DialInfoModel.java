/*
 * Extends DeviceInfoModel with a list of DialModel entries and a DialInfoBean from the BLE SDK,
 * both set after construction and null until then.
 */
package com.example.test.ui.device.model;

import com.example.blesdk.bean.function.DialInfoBean;

import java.util.List;

public class DialInfoModel extends DeviceInfoModel{
    private List<DialModel> dialModels;
    private DialInfoBean dialInfoBean;

    public DialInfoModel(int id, int optionType) {
        super(id, optionType);
    }

    public DialInfoBean getDialInfoBean() {
        return dialInfoBean;
    }

    public List<DialModel> getDialModels() {
        return dialModels;
    }

    public void setDialInfoBean(DialInfoBean dialInfoBean) {
        this.dialInfoBean = dialInfoBean;
    }

    public void setDialModels(List<DialModel> dialModels) {
        this.dialModels = dialModels;
    }

    /**
     * Prints only the two fields declared here, not the inherited device or option fields; each is
     * rendered through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "DialInfoModel{" +
                "dialModels=" + dialModels +
                ", dialInfoBean=" + dialInfoBean +
                '}';
    }
}

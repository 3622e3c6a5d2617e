/*
 * Carries one Bo reading as an int together with the userId and mac it belongs to and a long
 * currentTime.
 */
package com.example.test.ui.model.chart.chart;

public class BoData {

    /**
     * 用户id
     */
    private String userId;


    /**
     * 血氧数值
     */
    private int bo;


    /**
     * 手环mac
     */
    private String mac;


    /**
     * 当前时间
     */
    private long currentTime;


    public int getBo() {
        return bo;
    }

    /**
     * currentTime is kept as a raw long; nothing here converts or checks it.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public String getMac() {
        return mac;
    }

    public String getUserId() {
        return userId;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

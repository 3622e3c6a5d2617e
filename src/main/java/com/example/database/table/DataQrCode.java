/*
 * A mutable holder of six fields: id, mac, userId, a boxed Integer qrCodeType, and qrCodeContent
 * and qrCodeTitle strings. Unlike the other classes here, it has no timestamp, date, items or
 * isUpdate field. Values are set through the constructor or setters and returned unchanged by
 * getters.
 */
package com.example.database.table;

/**
 * 存储二维码数据
 */
public class DataQrCode {

    private Long id;
    private String mac;
    private String userId;
    /**
     * A boxed Integer, so it is null after the no-arg constructor, and unboxing getQrCodeType into
     * an int then throws NullPointerException.
     */
    private Integer qrCodeType;
    private String qrCodeContent;
    private String qrCodeTitle;

    /**
     * qrCodeContent and qrCodeTitle are both String, so swapping them at a call site compiles
     * silently.
     */
    public DataQrCode(Long id, String mac, String userId, Integer qrCodeType,
            String qrCodeContent, String qrCodeTitle) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.qrCodeType = qrCodeType;
        this.qrCodeContent = qrCodeContent;
        this.qrCodeTitle = qrCodeTitle;
    }

    public DataQrCode() {
    }

    public Long getId() {
        return this.id;
    }

    public String getMac() {
        return this.mac;
    }

    public String getQrCodeContent() {
        return this.qrCodeContent;
    }

    public String getQrCodeTitle() {
        return this.qrCodeTitle;
    }

    public Integer getQrCodeType() {
        return this.qrCodeType;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public void setQrCodeTitle(String qrCodeTitle) {
        this.qrCodeTitle = qrCodeTitle;
    }

    public void setQrCodeType(Integer qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

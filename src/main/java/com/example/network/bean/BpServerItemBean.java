/*
 * One reading with a text timestamp and two int values, sbp and dbp, each set on its own.
 */
package com.example.network.bean;

public class BpServerItemBean {
    private String timestamp;
    /**
     * Both ints default to 0, and nothing ties sbp to dbp or checks their range, so an item with
     * only one setter called still carries 0 in the other.
     */
    private int sbp;
    private int dbp;

    public int getDbp() {
        return dbp;
    }

    public int getSbp() {
        return sbp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }

    public void setSbp(int sbp) {
        this.sbp = sbp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "BpServerItemBean{" +
                "timestamp='" + timestamp + '\'' +
                ", sbp=" + sbp +
                ", dbp=" + dbp +
                '}';
    }
}

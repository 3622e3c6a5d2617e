/*
 * Serializable holder for one schedule entry: id, title, message, a long time value, an advance
 * amount with its index, and add, edit and delete flags that callers set on the entry. It has the
 * same shape as AlarmModel and no logic beyond get and set.
 */
package com.example.test.ui.device.model;

import java.io.Serializable;

public class ScheduleModel implements Serializable {
    /**
     * Starts at -1; neither constructor changes it, only setScheduleId does.
     */
    private int scheduleId = -1;
    private String scheduleTitle;
    private String scheduleMsg;
    /**
     * Stored as a long with no conversion or check; 0 until setTime runs.
     */
    private long time;
    /**
     * advanceIndex and advance are separate fields; setting one never updates the other, so
     * keeping them in step is up to the caller.
     */
    private int advanceIndex;
    private int advance;
    private boolean isDelete = false;
    private boolean isEdit = false;
    private boolean isAdd;

    /**
     * Only this constructor sets isAdd; the no-argument form leaves it false.
     */
    public ScheduleModel(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public ScheduleModel() {
    }

    public int getAdvance() {
        return advance;
    }

    public int getAdvanceIndex() {
        return advanceIndex;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getScheduleMsg() {
        return scheduleMsg;
    }

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public long getTime() {
        return time;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    public void setAdvanceIndex(int advanceIndex) {
        this.advanceIndex = advanceIndex;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleMsg(String scheduleMsg) {
        this.scheduleMsg = scheduleMsg;
    }

    public void setScheduleTitle(String scheduleTitle) {
        this.scheduleTitle = scheduleTitle;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

/*
 * Mutable, serializable holder for one alarm's settings: start hour and minute, a repeat array, an
 * on/off flag, a tag and an id, plus add, edit and delete flags that callers set on the alarm.
 * There is no logic; each getter returns the field as stored and each setter overwrites it without
 * checks.
 */
package com.example.test.ui.device.model;

import java.io.Serializable;

public class AlarmModel implements Serializable {
    private int startHour;
    private int startMin;
    /**
     * Stored and returned as the same array reference, so changes a caller makes to the array are
     * seen through this object.
     */
    private int[] repeatModel;
    private boolean isOpen;
    private String alarmTag;
    /**
     * Starts at -1; neither constructor changes it, only setAlarmId does.
     */
    private int alarmId = -1;
    private boolean isDelete = false;
    private boolean isEdit = false;
    private boolean isAdd;

    /**
     * Only this constructor sets isAdd; the no-argument form leaves it false.
     */
    public AlarmModel(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public AlarmModel() {
    }

    public int getAlarmId() {
        return alarmId;
    }

    public String getAlarmTag() {
        return alarmTag;
    }

    public int[] getRepeatModel() {
        return repeatModel;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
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

    public boolean isOpen() {
        return isOpen;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmTag(String alarmTag) {
        this.alarmTag = alarmTag;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setRepeatModel(int[] repeatModel) {
        this.repeatModel = repeatModel;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }
}

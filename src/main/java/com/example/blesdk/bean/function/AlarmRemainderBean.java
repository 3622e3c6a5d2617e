/*
 * Holds one alarm's settings on top of the shared reminder fields: an id, a tag, repeat days, and
 * flags that mark whether the alarm is being added, edited or deleted. Every field is a plain
 * value stored and read through accessors with no checks. toString prints the inherited open flag
 * and time window along with the alarm's own fields.
 */
package com.example.blesdk.bean.function;

import java.util.Arrays;

public class AlarmRemainderBean extends BaseReminderBean {
    /**
     * Starts true, so a new alarm has the delay reminder on until setDelayRemain(false) is called.
     */
    private boolean isDelayRemain = true;
    /**
     * Stays -1 until setAlarmId is called.
     */
    private int alarmId = -1;
    private boolean isDelete = false;
    private boolean isAdd = false;
    private boolean isEdit = false;
    private String alarmTag;
    /**
     * The setter stores and the getter returns the same array reference, so changes a caller makes
     * to the array show in this bean.
     */
    private int[] repeatModel;

    public int getAlarmId() {
        return alarmId;
    }

    public String getAlarmTag() {
        return alarmTag;
    }

    public int[] getRepeatModel() {
        return repeatModel;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isDelayRemain() {
        return isDelayRemain;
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

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmTag(String alarmTag) {
        this.alarmTag = alarmTag;
    }

    public void setDelayRemain(boolean delayRemain) {
        isDelayRemain = delayRemain;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setRepeatModel(int[] repeatModel) {
        this.repeatModel = repeatModel;
    }

    @Override
    public String toString() {
        // Labels are joined with no separators, so the text reads like "isOpen=truestartHour=9".
        return "AlarmRemainderBean{" +
                "isOpen=" + isOpen() +
                "startHour=" + getStartHour() +
                "startMin=" + getStartMin() +
                "endHour=" + getEndHour() +
                "endMin=" + getEndMin() +
                "alarmTag=" + alarmTag +
                "alarmId=" + alarmId +
                "isDelete=" + isDelete +
                "isEdit=" + isEdit +
                "isAdd=" + isAdd +
                "repeatModel=" + Arrays.toString(repeatModel) +
                "isDelayRemain=" +  isDelayRemain +

                '}';
    }
}

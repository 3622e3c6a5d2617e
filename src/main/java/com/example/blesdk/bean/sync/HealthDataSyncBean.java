/*
 * Gathers a full health sync into one object. A type code sits beside a list for each kind of
 * measurement, along with a single MuslimCountItemBean. Whoever parses the sync fills only the
 * parts it has; each part stays null until its setter runs. There are no links or checks between
 * the fields.
 */
package com.example.blesdk.bean.sync;

import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import java.util.List;

/**
 * @ClassName: HealthDataSyncBean
 * @Describe: 全量数据
 */
public class HealthDataSyncBean {

    /**
     * An int stored as given, with no check against the lists that are filled.
     */
    private int dataType;
    /**
     * Every list field starts as null, so readers must handle null and not only an empty list.
     */
    private List<StepPartData> stepPartData;
    private List<HrPartData> hrPartData;
    /**
     * JL记步数据
     */
    private List<JLStepSyncBean> stepJLPartData;
    private List<BpPartData> bpPartData;
    private List<BoPartData> boPartData;
    private List<TempPartData> tempPartData;

    /**
     * Unlike the other parts, this is a single object and not a list.
     */
    private MuslimCountItemBean muslimCountPartData; //伊斯兰
    private List<BreathPartData> breathPartData; // 呼吸
    private List<PressurePartData> pressurePartData; // 压力

    public List<BreathPartData> getBreathPartData() {
        return breathPartData;
    }

    public void setBreathPartData(List<BreathPartData> breathPartData) {
        this.breathPartData = breathPartData;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this bean.
     */
    public List<StepPartData> getStepPartData() {
        return stepPartData;
    }

    public void setStepPartData(List<StepPartData> stepPartData) {
        this.stepPartData = stepPartData;
    }

    public List<HrPartData> getHrPartData() {
        return hrPartData;
    }

    public void setHrPartData(List<HrPartData> hrPartData) {
        this.hrPartData = hrPartData;
    }

    public List<JLStepSyncBean> getStepJLPartData() {
        return stepJLPartData;
    }

    public void setStepJLPartData(List<JLStepSyncBean> stepJLPartData) {
        this.stepJLPartData = stepJLPartData;
    }

    public List<BpPartData> getBpPartData() {
        return bpPartData;
    }

    public void setBpPartData(List<BpPartData> bpPartData) {
        this.bpPartData = bpPartData;
    }

    public List<BoPartData> getBoPartData() {
        return boPartData;
    }

    public void setBoPartData(List<BoPartData> boPartData) {
        this.boPartData = boPartData;
    }

    public List<TempPartData> getTempPartData() {
        return tempPartData;
    }

    public void setTempPartData(List<TempPartData> tempPartData) {
        this.tempPartData = tempPartData;
    }

    public MuslimCountItemBean getMuslimCountPartData() {
        return muslimCountPartData;
    }

    public void setMuslimCountPartData(MuslimCountItemBean muslimCountPartData) {
        this.muslimCountPartData = muslimCountPartData;
    }

    public List<PressurePartData> getPressurePartData() {
        return pressurePartData;
    }

    public void setPressurePartData(List<PressurePartData> pressurePartData) {
        this.pressurePartData = pressurePartData;
    }

    /**
     * Each list is passed through j6_2.c before printing. Only dataType and six lists (step, hr,
     * bp, bo, temp, breath) appear here; the JL step list, the Muslim count and the pressure list
     * do not. Add a field here if it should show in this text.
     */
    @Override
    public String toString() {
        return "HealthDataSyncBean{" +
                "dataType=" + dataType +
                ", stepPartData=" + j6_2.c(stepPartData) +
                ", hrPartData=" + j6_2.c(hrPartData) +
                ", bpPartData=" + j6_2.c(bpPartData) +
                ", boPartData=" + j6_2.c(boPartData) +
                ", tempPartData=" + j6_2.c(tempPartData) +
                ", breathPartData=" + j6_2.c(breathPartData) +
                '}';
    }
}

/*
 * Card data tagged with code 2, holding two paired readings, Sp and Dp. Each has a current int
 * value, a PointF series and an MPAndroidChart Entry series, and the card also keeps start and end
 * time strings. All four lists have their own setters, so a caller must fill matching PointF and
 * Entry lists itself if they are meant to agree.
 */
package com.example.test.ui.main.model;

import android.graphics.PointF;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class HomeBpModel extends BaseDataModel {
    private int currentSp;

    private int currentDp;

    private String startTime;

    private String endTime;

    /**
     * itemSp holds PointF points while itemSps holds chart Entry objects. The names differ by one
     * letter, so pick the getter by its element type.
     */
    private List<PointF> itemSp;

    private List<Entry> itemSps;

    /**
     * Same pairing for Dp: itemDp holds PointF points and itemDps holds Entry objects.
     */
    private List<PointF> itemDp;

    private List<Entry> itemDps;

    public HomeBpModel() {
        super(2);
    }

    public int getCurrentSp() {
        return currentSp;
    }

    public void setCurrentSp(int currentSp) {
        this.currentSp = currentSp;
    }

    public int getCurrentDp() {
        return currentDp;
    }

    public void setCurrentDp(int currentDp) {
        this.currentDp = currentDp;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<PointF> getItemSp() {
        return itemSp;
    }

    public void setItemSp(List<PointF> itemSp) {
        this.itemSp = itemSp;
    }

    public List<Entry> getItemSps() {
        return itemSps;
    }

    public void setItemSps(List<Entry> itemSps) {
        this.itemSps = itemSps;
    }

    public List<PointF> getItemDp() {
        return itemDp;
    }

    public void setItemDp(List<PointF> itemDp) {
        this.itemDp = itemDp;
    }

    public List<Entry> getItemDps() {
        return itemDps;
    }

    public void setItemDps(List<Entry> itemDps) {
        this.itemDps = itemDps;
    }
}

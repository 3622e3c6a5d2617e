/*
 * Mutable record of one workout session: who and which watch it came from, when it happened,
 * totals, per-metric averages and extremes, serialized detail strings and two flags. Values go in
 * through the 30-argument constructor or the setters and come out through the matching getters. No
 * method computes, checks or converts anything, so every rule about how these values relate is
 * kept by the code that fills and reads the object.
 */
package com.example.database.table;

/**
 * Calories, time, steps and distance totals are kept as String, while averages, extremes and speed
 * are long, so callers must parse the totals themselves. Nothing here checks that a string is
 * numeric or that a minimum does not exceed its maximum.
 */
public class DataSport {
    /** 运动数据ID(主键) */
    private Long id;
    /** 手表唯一码 */
    private String mac;
    /** 用户Id */
    private String userId;
    /** 时间戳 */
    private String timestamp;
    /** 日期 */
    private String date;
    /** 运动类型 */
    private int sportType;
    /** 卡路里 */
    private String totalCalories;
    /** 运动时长 */
    private String totalTimes;
    /** 总步数 */
    private String totalSteps;
    /** 总运动距离 */
    private String totalDistances;
    /** 配速(公制) */
    private String paceMetrics;
    /** 配速(英制) */
    private String paceImperials;
    /** 步数详情 */
    private String stepDetails;
    /** 心率详情 */
    private String hrData;
    /** 轨迹*/
    private String latLng;
    /** 平均配速 */
    private long avgPace;
    /** 最大配速 */
    private long maxPace;
    /** 最小配速 */
    private long minPace;
    /** 平均步数 */
    private long avgSteps;
    /** 最大步数 */
    private long maxSteps;
    /** 最少步数 */
    private long minSteps;
    /** 平均心率 */
    private long avgHr;
    /** 最大心率 */
    private long maxHr;
    /** 最小心率 */
    private long minHr;
    /** 速度 */
    private long speed;
    /** 是否上传服务器 */
    private boolean isUpdate;
    /** 数据来源 */
    private int from;
    /** 视图类型 */
    private int viewType;

    /** 新版运动心率数据 */
    private String newSportHrs;

    /**
     * Undocumented flag that defaults to false. It is written only by the full constructor or
     * setIsNew and read only through getIsNew.
     */
    private boolean isNew;

    /**
     * Assigns each of the 30 arguments to the field of the same name, in declaration order, with
     * no copying, range checks or null checks, so a null id or null strings are stored as given.
     * The arguments are positional and several neighbours share a type, such as the nine long
     * statistics in a row, so swapping two of them still compiles.
     */
    public DataSport(Long id, String mac, String userId, String timestamp, String date, int sportType, String totalCalories, String totalTimes, String totalSteps, String totalDistances, String paceMetrics, String paceImperials, String stepDetails, String hrData, String latLng, long avgPace, long maxPace, long minPace, long avgSteps, long maxSteps, long minSteps, long avgHr, long maxHr, long minHr, long speed, boolean isUpdate, int from, int viewType, String newSportHrs, boolean isNew) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.sportType = sportType;
        this.totalCalories = totalCalories;
        this.totalTimes = totalTimes;
        this.totalSteps = totalSteps;
        this.totalDistances = totalDistances;
        this.paceMetrics = paceMetrics;
        this.paceImperials = paceImperials;
        this.stepDetails = stepDetails;
        this.hrData = hrData;
        this.latLng = latLng;
        this.avgPace = avgPace;
        this.maxPace = maxPace;
        this.minPace = minPace;
        this.avgSteps = avgSteps;
        this.maxSteps = maxSteps;
        this.minSteps = minSteps;
        this.avgHr = avgHr;
        this.maxHr = maxHr;
        this.minHr = minHr;
        this.speed = speed;
        this.isUpdate = isUpdate;
        this.from = from;
        this.viewType = viewType;
        this.newSportHrs = newSportHrs;
        this.isNew = isNew;
    }

    /**
     * Leaves id and every String null, every number 0 and both flags false; the fields are then
     * filled only through the setters.
     */
    public DataSport() {
    }

    public long getAvgHr() {
        return this.avgHr;
    }

    public long getAvgPace() {
        return this.avgPace;
    }

    public long getAvgSteps() {
        return this.avgSteps;
    }

    public String getDate() {
        return this.date;
    }

    public int getFrom() {
        return this.from;
    }

    /**
     * Returns the heart-rate detail string exactly as stored; the class never parses it, so its
     * format is whatever the caller put in.
     */
    public String getHrData() {
        return this.hrData;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Boolean accessors use the getIsX form rather than isX, so tools that derive JavaBeans
     * property names see a property called isNew here.
     */
    public boolean getIsNew() {
        return this.isNew;
    }

    /**
     * Reports the stored upload flag unchanged; no method in this class sets or clears it on its
     * own.
     */
    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public String getLatLng() {
        return this.latLng;
    }

    public String getMac() {
        return this.mac;
    }

    public long getMaxHr() {
        return this.maxHr;
    }

    public long getMaxPace() {
        return this.maxPace;
    }

    public long getMaxSteps() {
        return this.maxSteps;
    }

    public long getMinHr() {
        return this.minHr;
    }

    public long getMinPace() {
        return this.minPace;
    }

    public long getMinSteps() {
        return this.minSteps;
    }

    /**
     * Kept separately from hrData; both strings are returned as stored and no method converts
     * between them.
     */
    public String getNewSportHrs() {
        return this.newSportHrs;
    }

    public String getPaceImperials() {
        return this.paceImperials;
    }

    public String getPaceMetrics() {
        return this.paceMetrics;
    }

    public long getSpeed() {
        return this.speed;
    }

    public int getSportType() {
        return this.sportType;
    }

    public String getStepDetails() {
        return this.stepDetails;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTotalCalories() {
        return this.totalCalories;
    }

    public String getTotalDistances() {
        return this.totalDistances;
    }

    public String getTotalSteps() {
        return this.totalSteps;
    }

    public String getTotalTimes() {
        return this.totalTimes;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setAvgHr(long avgHr) {
        this.avgHr = avgHr;
    }

    public void setAvgPace(long avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgSteps(long avgSteps) {
        this.avgSteps = avgSteps;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setHrData(String hrData) {
        this.hrData = hrData;
    }

    /**
     * A null id is accepted and stored as is, the same state the no-arg constructor leaves.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaxHr(long maxHr) {
        this.maxHr = maxHr;
    }

    /**
     * Each extreme is set on its own, so the max, min and average pace can disagree until the
     * caller has set all three.
     */
    public void setMaxPace(long maxPace) {
        this.maxPace = maxPace;
    }

    public void setMaxSteps(long maxSteps) {
        this.maxSteps = maxSteps;
    }

    public void setMinHr(long minHr) {
        this.minHr = minHr;
    }

    public void setMinPace(long minPace) {
        this.minPace = minPace;
    }

    public void setMinSteps(long minSteps) {
        this.minSteps = minSteps;
    }

    public void setNewSportHrs(String newSportHrs) {
        this.newSportHrs = newSportHrs;
    }

    public void setPaceImperials(String paceImperials) {
        this.paceImperials = paceImperials;
    }

    public void setPaceMetrics(String paceMetrics) {
        this.paceMetrics = paceMetrics;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStepDetails(String stepDetails) {
        this.stepDetails = stepDetails;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalCalories(String totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDistances(String totalDistances) {
        this.totalDistances = totalDistances;
    }

    public void setTotalSteps(String totalSteps) {
        this.totalSteps = totalSteps;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

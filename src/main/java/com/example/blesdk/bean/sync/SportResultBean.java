/*
 * Holds the result values of one workout: start and end times, totals, averages, minimum and
 * maximum heart rate, cadence and pace, a viewType code, and two string-encoded series. Alongside
 * the plain accessors there are six static predicates. Each tests a viewType code passed as an
 * argument against a fixed set of values, rather than reading the instance field. A caller
 * therefore passes getViewType() in explicitly, for example viewTypeHavePace(bean.getViewType()).
 */
package com.example.blesdk.bean.sync;

public class SportResultBean {
    private long startTime;
    private long endTime;
    /**
     * The time fields are mixed widths: startTime and endTime are long, exerciseTime is int.
     * Totals also mix types: step, distance and calorie are long, speed is float.
     */
    private int exerciseTime;
    private int height;
    private int barometricPressure;
    private int cadence;
    private int workModel;
    private long step;
    private long distance;
    private long calorie;
    private float speed;
    private int pace;
    private int averageHr;
    private int maxHr;
    private int minHr;
    private int maxCadence;
    private int minCadence;
    private int maxPace;
    private int minPace;
    /**
     * This code is read only through the static viewType* predicates. A value outside 0x01 to
     * 0x0E, including the default 0, makes every predicate return false.
     */
    private int viewType;
    /**
     * Kept as one string rather than a list; nothing in this class parses it.
     */
    private String newSportHrs;

    /**
     * Stored independently of newSportHrs; nothing here checks that the flag matches the string's
     * contents.
     */
    private boolean isNewSportHrsData;
    /**
     * Set and read only as a string, with no parsing. toString does not print it.
     */
    private String pacePerKmList;
    /**
     * Not tied to newSportHrs; toString does not print it.
     */
    private int hrCount;


    public int getAverageHr() {
        return averageHr;
    }

    public int getBarometricPressure() {
        return barometricPressure;
    }

    public int getCadence() {
        return cadence;
    }

    public long getCalorie() {
        return calorie;
    }

    public long getDistance() {
        return distance;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExerciseTime() {
        return exerciseTime;
    }

    public int getHeight() {
        return height;
    }

    public int getHrCount() {
        return hrCount;
    }

    public int getMaxCadence() {
        return maxCadence;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public int getMaxPace() {
        return maxPace;
    }

    public int getMinCadence() {
        return minCadence;
    }

    public int getMinHr() {
        return minHr;
    }

    public int getMinPace() {
        return minPace;
    }

    public String getNewSportHrs() {
        return newSportHrs;
    }

    public int getPace() {
        return pace;
    }

    public String getPacePerKmList() {
        return pacePerKmList;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStep() {
        return step;
    }

    /**
     * True only for 0x04 and 0x0E. Both codes also make viewTypeNoDistance and viewTypeNoStepNum
     * true, and make viewTypeHaveStepFreq and viewTypeHavePace false.
     */
    public static boolean viewTypeNoAll(int viewType) {
        return viewType == 0x04 || viewType == 0x0E;
    }

    /**
     * This is the viewTypeNoAll set plus 0x0D. So 0x0D has no distance yet still has step
     * frequency: viewTypeHaveStepFreq(0x0D) is true.
     */
    public static boolean viewTypeNoDistance(int viewType) {
        return viewType == 0x04 || viewType == 0x0E || viewType == 0x0D;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * This is not the negation of viewTypeHaveStepFreq. The two sets are disjoint, and 0x04 and
     * 0x0E belong to neither, so both predicates return false for those codes.
     */
    public static boolean viewTypeNoStepFreq(int viewType) {
        return viewType == 0x02 || viewType == 0x03 || viewType == 0x06 || viewType == 0x07;
    }

    /**
     * Matches eight codes: 0x01, 0x05, 0x08 to 0x0D. Example: 0x09 and 0x0A pass here but fail
     * viewTypeHavePace, so they have step frequency and no pace.
     */
    public static boolean viewTypeHaveStepFreq(int viewType) {
        return viewType == 0x01 || viewType == 0x05 || viewType == 0x08 || viewType == 0x09
                || viewType == 0x0A || viewType == 0x0B || viewType == 0x0C || viewType == 0x0D;
    }

    /**
     * Matches nine codes: 0x01 to 0x03, 0x05 to 0x08, 0x0B and 0x0C. The codes 0x04, 0x09, 0x0A,
     * 0x0D and 0x0E return false.
     */
    public static boolean viewTypeHavePace(int viewType) {
        return viewType == 0x01 || viewType == 0x02 || viewType == 0x03 || viewType == 0x05
                || viewType == 0x06 || viewType == 0x07 || viewType == 0x08 || viewType == 0x0B
                || viewType == 0x0C;
    }

    /**
     * Matches 0x03, 0x04, 0x06, 0x07 and 0x0E. Codes 0x03, 0x06 and 0x07 here still pass
     * viewTypeHavePace.
     */
    public static boolean viewTypeNoStepNum(int viewType) {
        return viewType == 0x03 || viewType == 0x04 || viewType == 0x06 || viewType == 0x07 || viewType == 0x0E;
    }

    public int getWorkModel() {
        return workModel;
    }

    public boolean isNewSportHrsData() {
        return isNewSportHrsData;
    }

    public void setAverageHr(int averageHr) {
        this.averageHr = averageHr;
    }

    public void setBarometricPressure(int barometricPressure) {
        this.barometricPressure = barometricPressure;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setCalorie(long calorie) {
        this.calorie = calorie;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExerciseTime(int exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHrCount(int hrCount) {
        this.hrCount = hrCount;
    }

    public void setMaxCadence(int maxCadence) {
        this.maxCadence = maxCadence;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setMaxPace(int maxPace) {
        this.maxPace = maxPace;
    }

    public void setMinCadence(int minCadence) {
        this.minCadence = minCadence;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public void setMinPace(int minPace) {
        this.minPace = minPace;
    }

    public void setNewSportHrs(String newSportHrs) {
        this.newSportHrs = newSportHrs;
    }

    /**
     * The setter drops the is prefix, so bean tools pair it with isNewSportHrsData() as a property
     * named newSportHrsData.
     */
    public void setNewSportHrsData(boolean newSportHrsData) {
        isNewSportHrsData = newSportHrsData;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setPacePerKmList(String pacePerKmList) {
        this.pacePerKmList = pacePerKmList;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setWorkModel(int workModel) {
        this.workModel = workModel;
    }

    @Override
    public String toString() {
        // pacePerKmList and hrCount are left out of this output.
        return "SportResultBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", exerciseTime=" + exerciseTime +
                ", height=" + height +
                ", barometricPressure=" + barometricPressure +
                ", cadence=" + cadence +
                ", workModel=" + workModel +
                ", step=" + step +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", speed=" + speed +
                ", pace=" + pace +
                ", averageHr=" + averageHr +
                ", maxHr=" + maxHr +
                ", minHr=" + minHr +
                ", maxCadence=" + maxCadence +
                ", minCadence=" + minCadence +
                ", maxPace=" + maxPace +
                ", minPace=" + minPace +
                ", viewType=" + viewType +
                ", newSportHrs='" + newSportHrs + '\'' +
                ", isNewSportHrsData=" + isNewSportHrsData +
                '}';
    }
}

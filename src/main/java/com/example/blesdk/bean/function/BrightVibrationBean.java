package com.example.blesdk.bean.function;

/**
 * 亮度/震动: a level and a count, read from and sent to the ring as two bytes.
 */
public class BrightVibrationBean {
    private int level;
    private int count;
    // Screen-on counts (bright, dim, UI mode) that the vibration-count sync stores.
    private int vibrationBright;
    private int vibrationDim;
    private int vibrationUimode;

    public int getVibrationBright() {
        return vibrationBright;
    }

    public void setVibrationBright(int vibrationBright) {
        this.vibrationBright = vibrationBright;
    }

    public int getVibrationDim() {
        return vibrationDim;
    }

    public void setVibrationDim(int vibrationDim) {
        this.vibrationDim = vibrationDim;
    }

    public int getVibrationUimode() {
        return vibrationUimode;
    }

    public void setVibrationUimode(int vibrationUimode) {
        this.vibrationUimode = vibrationUimode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "BrightVibrationBean{level=" + level + ", count=" + count + '}';
    }
}

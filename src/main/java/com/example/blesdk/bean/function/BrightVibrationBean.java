package com.example.blesdk.bean.function;

/**
 * 亮度/震动: a level and a count, read from and sent to the ring as two bytes.
 */
public class BrightVibrationBean {
    private int level;
    private int count;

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

package com.example.network.bean;

import java.math.BigDecimal;

/**
 * One card of a family member's data page: its type (1 heart rate, 2 sleep, 3 SpO2, 4 blood
 * sugar, 5 HRV, 6 stress, 7 blood pressure), its whole-number value (null when there is none), and
 * for the cards that show more than a number, the text or the exact decimal value.
 */
public class FamilySportItem {
    private final Integer value;
    private final int type;
    private String stringValue;
    private BigDecimal bigDecimalValue;

    public FamilySportItem(Integer value, int type) {
        this.value = value;
        this.type = type;
    }

    public FamilySportItem(Integer value, int type, String stringValue) {
        this(value, type);
        this.stringValue = stringValue;
    }

    public FamilySportItem(Integer value, int type, BigDecimal bigDecimalValue) {
        this(value, type);
        this.bigDecimalValue = bigDecimalValue;
    }

    public Integer getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public String getStringValue() {
        return stringValue;
    }

    public BigDecimal getBigDecimalValue() {
        return bigDecimalValue;
    }
}

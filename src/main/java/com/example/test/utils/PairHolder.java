package com.example.test.utils;

/**
 * Two values built up for one logged record; kind tells which record, and flag is the option it
 * was made with.
 */
public final class PairHolder {
    public final int kind;
    public final boolean flag;
    public Object first;
    public Object second;

    public PairHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}

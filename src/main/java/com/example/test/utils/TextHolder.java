/*
 * Mutable holder whose single public text field starts as null.
 */
package com.example.test.utils;

/**
 * 用于持有文本数据的类
 */
public final class TextHolder {
    public String text;
}

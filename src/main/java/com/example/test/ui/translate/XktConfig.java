/*
 * Holds the access key sent with stream translations started by TextTranslateActivity and
 * XkTranslateBridge.
 */
package com.example.test.ui.translate;

/**
 * 翻译服务配置。
 */
public final class XktConfig {

    public static final XktConfig INSTANCE = new XktConfig();

    /** 翻译服务 AK */
    public static final String AK = "YOUR_ACCESS_KEY";

    private XktConfig() {}
}

/*
 * Holds the LLM request error codes as string constants from 10001 to 10005, with a single shared
 * instance and no other state.
 */
package com.belsara.xkllmagent.xkmultimodal;

/**
 * LLM请求错误码
 */
public final class AiErrorCode {
    public static final AiErrorCode INSTANCE = new AiErrorCode();

    private AiErrorCode() {
    }

    /**
     * The codes are Strings, not ints, so callers compare them as text.
     */
    public static final String NO_NETWORK = "10001";
    public static final String AK_EMPTY = "10002";
    public static final String USER_ID_EMPTY = "10003";
    public static final String AK_INVALID = "10004";
    public static final String INITING = "10005";

}

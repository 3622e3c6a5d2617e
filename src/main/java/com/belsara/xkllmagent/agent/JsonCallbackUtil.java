/*
 * Passes the JSON object's toString() text to the callback. A null json or callback throws
 * NullPointerException.
 */
package com.belsara.xkllmagent.agent;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/** 将 JSON 对象转为字符串后交给回调 */
public abstract class JsonCallbackUtil {

	public static void deliverJsonString(JSONObject json, Function1 onData) {
	    onData.invoke(json.toString());
	}
}

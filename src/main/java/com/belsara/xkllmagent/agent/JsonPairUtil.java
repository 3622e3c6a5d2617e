/*
 * Builds a one-entry JSON object from a key and a value, and rethrows any JSONException from put
 * unchecked so callers need no catch.
 */
package com.belsara.xkllmagent.agent;

import org.json.JSONException;
import org.json.JSONObject;

/** 构建只含一个键值对的 JSON 对象 */
public abstract class JsonPairUtil {

	public static JSONObject pairToJson(String key, String value) {
	    try {
	        return new JSONObject().put(key, value);
	    } catch (JSONException e) {
	        // sneakyThrow always throws, so this throw is never reached and only tells the
	        // compiler the branch ends.
	        throw sneakyThrow(e);
	    }
	}

	// 原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	    throw (T) thrown;
	}
}

/*
 * Sends HTTP requests to two cloud services and turns the replies into simple values. The services
 * cover a glasses device lookup, adding, listing, paging and deleting translation history, and an
 * intent query for recognized voice text. Each static method builds either a JSON body or a query
 * string, sends it through the OkHttpUtils instance obtained from the Context, and reduces the
 * reply to a boolean, the raw response string, or a parsed JSONArray. No state is shared between
 * calls apart from the log tag. The failures each method checks for are logged and turned into a
 * neutral value (false, "" or an empty JSONArray), so callers cannot tell an error apart from an
 * empty result.
 */
package com.belsara.xkllmagent.utils;

import android.content.Context;

import com.belsara.xkllmagent.asr.SqlExecutor;
import com.belsara.xkllmagent.xkmultimodal.cloudstorage.IApi;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeApi extends IApi {

    private static final String TAG = "HomeApi";

    /**
     * Returns true only when the request succeeds, the reply parses as a JSON object, and its
     * "data" object holds a non-empty "ak" string. For example, {"data":{"ak":""}} gives false.
     * Only JSONException and IOException are caught here.
     */
    public static boolean getGlassesDeviceInfo(Context context, String ak, String mac) {
        String url = "https://cloud.example/glasses/getGlassesDeviceInfo";
        LogUtil.i(TAG, "getGlassesDeviceInfo url:" + url);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", mac);
            jsonObject.put("ak", ak);
            // The request goes through postSync, while the other POST helpers in this class use
            // postJavaSync.
            Response response = OkHttpUtils.getInstance(context).postSync(url, jsonObject.toString());
            LogUtil.i(TAG, "getGlassesDeviceInfo response:" + response);
            // A null response is treated like any other failed lookup.
            if (response == null) {
                return false;
            }

            if (response.isSuccessful()) {
                String responseStr = response.body().string();
                LogUtil.i(TAG, "getGlassesDeviceInfo response:" + responseStr);

                JSONObject jsonObjectResult = new JSONObject(responseStr);
                // getJSONObject and getString throw JSONException when "data" or "ak" is missing.
                // The catch below turns that into false.
                JSONObject dataJsonObject = jsonObjectResult.getJSONObject("data");
                String dataAk = dataJsonObject.getString("ak");
                if (dataAk.isEmpty()) {
                    return false;
                }
                return true;
            } else {
                LogUtil.e(TAG, "getGlassesDeviceInfo failed, code=" + response.code());
                // On the failure branch the body is never read, so the response is closed here
                // directly.
                response.close();
                return false;
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "getGlassesDeviceInfo failed, code=" + e.getMessage());
            return false;
        } catch (IOException e) {
            LogUtil.e(TAG, "getGlassesDeviceInfo failed, code=" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the server's raw reply text, or "" on a null response, a non-success status, a null
     * body or any exception. A caller that gets "" cannot tell which of these happened.
     */
    public static String addTranslateHistory(Context context,
                                             String ak,
                                             String sn,
                                             String selfLanguage,
                                             String otherLanguage,
                                             String sessionId,
                                             JSONArray speakerList) {
        // Declared outside the try so that the finally block can close whatever body was actually
        // read.
        ResponseBody body = null;
        try {
            String api = "https://cloud.example/translate/addTalkUnitDetail";
            LogUtil.e(TAG, "addTranslateHistory api=" + api);

            //json字符串
            JSONObject jsonObject = new JSONObject();
            //要上传的参数
            jsonObject.put("ak", ak);
            jsonObject.put("sn", sn);
            jsonObject.put("selfLanguage", selfLanguage);
            jsonObject.put("otherLanguage", otherLanguage);
            // The fixed "type" and "source" values are sent unchanged on every call.
            // deleteTranslateHistory sends the same pair.
            jsonObject.put("type", 4);
            jsonObject.put("source", 1);
            jsonObject.put("speaker", "user");
            jsonObject.put("sessionId", sessionId);
            // The caller's array is placed in the body as-is under "detailList", so its entries
            // must already be in the shape the server expects.
            jsonObject.put("detailList", speakerList);

            LogUtil.e(TAG, "addTranslateHistory json=" + jsonObject.toString());
            Response response = OkHttpUtils.getInstance(context).postJavaSync(api, jsonObject.toString());
            if (response == null) {
                return "";
            }
            if (response.isSuccessful()) {
                body = response.body();
                if (body == null) {
                    return "";
                }
                // string() reads the whole body into memory. The finally block then closes the
                // body after the value has been computed.
                return body.string();
            } else {
                LogUtil.e(TAG, "addTranslateHistory failed, code=" + response.code());
                // The body is only assigned on success, so a failed response would not be closed
                // by the finally block and is closed here instead.
                response.close();
                return "";
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "addTranslateHistory e=" + e.getMessage(), e);
            return "";
        } finally {
            if (body != null) {
                body.close();
            }
        }

    }

    /**
     * Fetches one page of detail entries for a history item. The reply must be a bare top-level
     * JSON array: a wrapper object such as {"data":[...]} fails to parse and yields an empty
     * array.
     */
    public static JSONArray getTranslateDetail(Context context,
                                                   int id,
                                                   int pageNum,
                                                   int pageSize) {
        // The string SqlExecutor returns gets more query parameters appended with "&" below.
        String url = SqlExecutor.buildUrlWithId(id, "https://cloud.example/translate/getTalkUnitDetailList?id=");
        // For pageNum 2 and pageSize 10, these two lines append "&pageNum=2&pageSize=10".
        url += "&pageNum=" + pageNum;
        url += "&pageSize=" + pageSize;
        LogUtil.i(TAG, "getTranslateDetail api:" + url);
        Response response = null;
        JSONArray jsonArray;
        try {
            response = OkHttpUtils.getInstance(context).getSyncNoBaseUrl(url);
            // A non-success status, a null body, a parse error and an IOException all give an
            // empty array rather than null.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body == null) {
                    return new JSONArray();
                }
                String responseStr = body.string();
                LogUtil.i(TAG, "getTranslateDetail response:" + responseStr);
                try {
                    jsonArray = new JSONArray(responseStr);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "getTranslateDetail e=" + e.getMessage(), e);
                    return new JSONArray();
                }
            } else {
                return new JSONArray();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "getTranslateDetail e=" + e.getMessage(), e);
            return new JSONArray();
        } finally {
            // The response is closed on every path, including the early returns inside the try.
            if (response != null) {
                response.close();
            }
        }
        // jsonArray is only reached after a successful parse, since every other path has already
        // returned.
        return jsonArray;
    }

    /**
     * Lists the history items for one device, one page at a time. It uses the same response
     * handling as getTranslateDetail, so a reply that is not a top-level JSON array gives an empty
     * array.
     */
    public static JSONArray getTranslateHistory(Context context,
                                                String ak,
                                                String sn,
                                                int pageNum,
                                                int pageSize) {
        // The sn goes through SqlExecutor first. The ak, type, paging values and query type are
        // then appended as raw strings with no encoding.
        String url = SqlExecutor.buildUrlWithSn("https://cloud.example/translate/getTalkUnitList?sn=", sn);
        url += "&ak=" + ak;
        url += "&type=4";
        url += "&pageNum=" + pageNum;
        url += "&pageSize=" + pageSize;
        url += "&queryType=1";
        LogUtil.i(TAG, "getTranslateHistory api:" + url);
        Response response = null;
        JSONArray jsonArray;
        try {
            // getSyncNoBaseUrl is given the full URL built above.
            response = OkHttpUtils.getInstance(context).getSyncNoBaseUrl(url);
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body == null) {
                    return new JSONArray();
                }
                String responseStr = body.string();
                LogUtil.i(TAG, "getTranslateHistory response:" + responseStr);
                try {
                    jsonArray = new JSONArray(responseStr);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "getTranslateHistory e=" + e.getMessage(), e);
                    return new JSONArray();
                }
            } else {
                return new JSONArray();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "getTranslateHistory e=" + e.getMessage(), e);
            return new JSONArray();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return jsonArray;
    }

    /**
     * Deletes the history items whose ids are in idList. The server's raw reply is returned as
     * text, and every handled failure gives "".
     */
    public static String deleteTranslateHistory(Context context,
                                                String ak,
                                                String sn,
                                                JSONArray idList) {
        ResponseBody body = null;
        try {
            String api = "https://cloud.example/translate/deleteTalkUnit";
            LogUtil.e(TAG, "deleteTranslateHistory api=" + api);

            //json字符串
            JSONObject jsonObject = new JSONObject();
            //要上传的参数
            jsonObject.put("ak", ak);
            jsonObject.put("sn", sn);
            jsonObject.put("type", 4);
            jsonObject.put("source", 1);
            // The id array is sent as the caller passed it. An empty array is still sent, and what
            // happens then is up to the server.
            jsonObject.put("idList", idList);

            LogUtil.e(TAG, "deleteTranslateHistory json=" + jsonObject.toString());
            // The null, failure and body-closing handling below follows the same pattern as in
            // addTranslateHistory.
            Response response = OkHttpUtils.getInstance(context).postJavaSync(api, jsonObject.toString());
            if (response == null) {
                return "";
            }
            if (response.isSuccessful()) {
                body = response.body();
                if (body == null) {
                    return "";
                }
                return body.string();
            } else {
                LogUtil.e(TAG, "deleteTranslateHistory failed, code=" + response.code());
                response.close();
                return "";
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteTranslateHistory e=" + e.getMessage(), e);
            return "";
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }

    /**
     * Posts recognized voice text to a separate intent service and returns its raw reply. The
     * reply is not parsed here, so the caller must parse it.
     */
    public static String getQwenIntent(Context context,
                                       String voiceText
    ) {
        // Kept outside the try so that the finally block can close a body that was read on the
        // success path.
        ResponseBody body = null;
        try {
            String api = "https://intent.example/qwen_intention_router/qwen_intent";
            LogUtil.e(TAG, "getQwenIntent api=" + api);

            //json字符串
            JSONObject jsonObject = new JSONObject();
            //要上传的参数
            jsonObject.put("device_id", "");
            // voiceText is put into the JSON as given. A null value makes JSONObject drop the
            // "voice_text" key.
            jsonObject.put("voice_text", voiceText);

            LogUtil.e(TAG, "getQwenIntent json=" + jsonObject);
            Response response = OkHttpUtils.getInstance(context).postJavaSync(api, jsonObject.toString());
            if (response == null) {
                return "";
            }
            if (response.isSuccessful()) {
                body = response.body();
                if (body == null) {
                    return "";
                }
                // As in the other POST helpers, an empty body string is passed through unchanged
                // and looks the same as a failure.
                return body.string();
            } else {
                LogUtil.e(TAG, "getQwenIntent failed, code=" + response.code());
                response.close();
                return "";
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getQwenIntent e=" + e.getMessage(), e);
            return "";
        } finally {
            // Only a body taken from a successful response reaches this close. Failed responses
            // are closed in the else branch.
            if (body != null) {
                body.close();
            }
        }
    }
}

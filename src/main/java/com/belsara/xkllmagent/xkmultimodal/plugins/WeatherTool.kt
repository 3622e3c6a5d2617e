package com.belsara.xkllmagent.xkmultimodal.plugins

import android.content.Context
import com.belsara.xkllmagent.utils.OkHttpUtils
import com.belsara.xkllmagent.xkmultimodal.LocationManagerClient
import java.io.IOException
import java.net.URLEncoder
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Keeps the address of the device's current location, which weather answers are asked for.
 */
object WeatherTool {
    /** Looks up the current location and saves its address once it is resolved. */
    @JvmStatic
    fun getCurrentLocation(context: Context) {
        val client = LocationManagerClient(context)
        val location = client.getCurrentLocation() ?: return
        client.getAddressFromLocationAsync(location, context) { address ->
            LocationManagerClient.saveLocation(context, address)
        }
    }

    /** Saves address as the current location's address. */
    @JvmStatic
    fun saveLocationAddress(context: Context, address: String) {
        LocationManagerClient.saveLocation(context, address)
    }

    /** Receives the weather query's answer, or why it failed. */
    interface WeatherCallback {
        fun onSuccess(result: String)
        fun onFailure(message: String)
    }

    /**
     * Asks the weather service (on the configured server, see OkHttpUtils) for today's condition at
     * address; runs on the calling thread. A 401 means the token has expired.
     */
    @JvmStatic
    fun queryWeather(context: Context, address: String, callback: WeatherCallback, token: String) {
        val request = Request.Builder()
            .url(OkHttpUtils.resolve("weather/condition?address=" + URLEncoder.encode(address, "UTF-8")))
            .header("Authorization", "APPCODE $token")
            .build()
        try {
            OkHttpClient().newCall(request).execute().use { response ->
                when {
                    response.code == 401 -> MoJiTodayConditionAsync.notifyTokenExpired(callback)
                    response.isSuccessful -> callback.onSuccess(response.body?.string() ?: "")
                    else -> callback.onFailure("http ${response.code}")
                }
            }
        } catch (e: IOException) {
            `WeatherTool$moJiTodayConditionAsync$1$1`.notifyFailure(callback, e)
        }
    }
}

/** Today's-condition query outcomes handed to the weather callback. */
object MoJiTodayConditionAsync {
    @JvmStatic
    fun notifyTokenExpired(callback: WeatherTool.WeatherCallback) = callback.onFailure("token expired")
}

object `WeatherTool$moJiTodayConditionAsync$1$1` {
    @JvmStatic
    fun notifyFailure(callback: WeatherTool.WeatherCallback, error: IOException) =
        callback.onFailure(error.message ?: error.toString())
}

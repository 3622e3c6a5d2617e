/*
 * Reads the device's last known position from the GPS or network provider, reverse-geocodes it
 * with Geocoder, and stores the coordinates, province, city, a combined area string and the
 * address text through SharedPrefsUtil. requestCurrentLocation chains the steps:
 * getCurrentLocation, then getAddressFromLocationAsync, which runs resolveAddress on a new thread.
 * resolveAddress calls the Location overload of getAddressFromLocation and posts the result to the
 * main looper, where saveLocation stores it. The two getAddressFromLocation overloads share the
 * same steps, do network I/O and can sleep between retries, so they block their calling thread.
 */
package com.belsara.xkllmagent.xkmultimodal

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import compat.PermissionChecker
import com.belsara.xkllmagent.asr.SqlExecutor
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.SharedPrefsUtil
import java.io.IOException
import java.util.Locale

class LocationManagerClient(private val context: Context) {

    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * 将经纬度转换为地址
     * @param latitude 纬度
     * @param longitude 经度
     * @return 地址描述
     */
    fun getAddressFromLocation(latitude: Double, longitude: Double, context:Context): String? {
        // 检查经纬度是否有效
        if (latitude == 0.0 && longitude == 0.0) {
            // Only an exact (0.0, 0.0) pair is rejected; a point such as (0.0, 10.5) passes.
            LogUtil.w(TAG, "Invalid location")
            return null
        }
        // The coordinates are stored as strings, for example "31.5", before geocoding, so they
        // persist even when the lookup below fails.
        SharedPrefsUtil.setlatitude(context,""+latitude)
        SharedPrefsUtil.setlongitude(context,""+longitude)
        val geocoder = Geocoder(context, Locale.getDefault())
       var maxRetries = 3  // 重试次数
        // The range 0..3 allows four passes, but an IOException on pass 2 returns null. That caps
        // the geocoder at three calls with one-second sleeps after the first two failures.
        for (retry in 0..maxRetries) {
            try {
                val addresses: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
                // A null or empty result returns at once without a retry; only IOException
                // triggers a retry.
                if (addresses.isNullOrEmpty()) {
                    return null
                }
                val address = addresses[0]
                LogUtil.d(TAG, "完整地址: $address")
                LogUtil.d(TAG, "省份: ${address.adminArea}")
                LogUtil.d(TAG, "城市: ${address.subAdminArea}")
                LogUtil.d(TAG, "地区: ${address.locality}")
                if( !address.adminArea.isNullOrEmpty()){
                    SharedPrefsUtil.setProvince(context,address.adminArea)
                }
                // The city is subAdminArea unless it is null, empty or the literal text "null";
                // otherwise it is locality. For example, subAdminArea null and locality "L" store
                // "L".
                if(  address.subAdminArea==null || address.subAdminArea.equals("null") ||address.subAdminArea.isEmpty()){
                    SharedPrefsUtil.setCity(context,address.locality)
                }
                else{
                    SharedPrefsUtil.setCity(context,address.subAdminArea)
                }
                // This overwrites whatever city the branch above stored.
                // Build.MANUFACTURER.contains is case-sensitive, so only a manufacturer string
                // holding lowercase "samsung" matches.
                if (isSamsungDevice) {  //当为三星手机时，调整为市区信息
                    SharedPrefsUtil.setCity(context,address.locality)
                }
                // 获取所有地址信息
                val addressInfo = StringBuilder()

                if (!addresses.isNullOrEmpty()) {
                    val address = addresses[0]

                    // 获取所有地址行
                    val maxLines = address.maxAddressLineIndex
                    // maxAddressLineIndex is -1 when the Address has no lines, which leaves the
                    // builder empty.
                    if (maxLines >= 0) {
                        if (maxLines >= 0) {
                            for (i in 0..maxLines) {
                                // Lines are joined with no separator: "A" and "B" give "AB".
                                addressInfo.append(address.getAddressLine(i))
                            }
                        }
                    } else {

                        LogUtil.d(TAG, "没有地址行信息")
                    }
                }
                // Null parts become "", so adminArea "P", subAdminArea null and locality "L" store
                // "PL".
                SharedPrefsUtil.saveCurrentLocationWeather(context, (address.adminArea ?: "") + (address.subAdminArea ?: "") + (address.locality ?: ""))
                // This can return "" rather than null when the Address has no lines.
                return addressInfo.toString()

            } catch (e: IOException) {
                // retry + 1 logs the attempt as 1-based.
                LogUtil.w(TAG,"Reverse geo failed, retry ${retry + 1}，${e}")
                if (retry == maxRetries - 1) {
                    LogUtil.e(TAG, "All retries failed", e)
                    return null
                }
                // This sleep blocks whichever thread called the method.
                Thread.sleep(1000) // 等待1秒后重试
            } catch (e: Exception) {
                // Other exceptions, such as Geocoder rejecting out-of-range coordinates, are not
                // retried.
                LogUtil.e(TAG, "Other error", e)
                return null
            }
        }
        return null
    }
    /**
     * Converts location latitude and longitude coordinates to a readable address.
     *
     * @param location The current location
     * @return The formatted address string or null if address cannot be found
     */
    fun getAddressFromLocation(location: Location, context:Context): String? {
        // This stays "" and is returned as-is when the Address has no lines.
        var addressText = ""
        var mcontext = context
        // Check if location is valid
        if (location.latitude == 0.0 && location.longitude == 0.0) {
            LogUtil.w(TAG, "Invalid location")
            return null
        }
        SharedPrefsUtil.setlatitude(context,""+location.latitude)
        SharedPrefsUtil.setlongitude(context,""+location.longitude)
        val geocoder = Geocoder(context, Locale.getDefault())

        // 重试次数
        var maxRetries = 3 
        // The retry scheme matches the coordinate overload: at most three geocoder calls, with
        // one-second sleeps after the first two IOExceptions.
        for (retry in 0..maxRetries) {
            try {
                val addresses: List<Address>? = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    1  // 只需要最匹配的一个地址
                )
                if (addresses.isNullOrEmpty()) {
                    return null
                }
                val address = addresses[0]
                LogUtil.d(TAG, "完整地址: $address")
                LogUtil.d(TAG, "省份: ${address.adminArea}")
                LogUtil.d(TAG, "城市: ${address.subAdminArea}")
                LogUtil.d(TAG, "地区: ${address.locality}")
                if( !address.adminArea.isNullOrEmpty()){
                    SharedPrefsUtil.setProvince(context,address.adminArea)
                }

                // The same city rule applies: subAdminArea when it is usable, otherwise locality,
                // and the Samsung check below can override it.
                if(  address.subAdminArea==null || address.subAdminArea.equals("null") ||address.subAdminArea.isEmpty()){
                    SharedPrefsUtil.setCity(mcontext,address.locality)
                }
                else{
                    SharedPrefsUtil.setCity(mcontext,address.subAdminArea)
                }
                if (isSamsungDevice) {  //当为三星手机时，调整为市区信息
                    SharedPrefsUtil.setCity(mcontext,address.locality)
                }
                // 获取所有地址信息

                if (!addresses.isNullOrEmpty()) {
                    val address = addresses[0]
                    var addressParts = StringBuilder()
                    // 获取所有地址行
                    val maxLines = address.maxAddressLineIndex
                    if (maxLines >= 0) {
                        if (maxLines >= 0) {
                            for (i in 0..maxLines) {
                                addressParts.append(address.getAddressLine(i))
                            }
                        }
                    } else {

                        LogUtil.d(TAG, "没有地址行信息")
                    }
                    addressText = addressParts.toString()
                }
                // Nulls concatenate as "", the same as in the coordinate overload.
                SharedPrefsUtil.saveCurrentLocationWeather(context, (address.adminArea ?: "") + (address.subAdminArea ?: "") + (address.locality ?: ""))
                return addressText
            } catch (e: IOException) {
                LogUtil.w(TAG,"Reverse geo failed, retry ${retry + 1}，${e}")
                if (retry == maxRetries - 1) {
                    LogUtil.e(TAG, "All retries failed", e)
                    return null
                }
                Thread.sleep(1000) // 等待1秒后重试
            } catch (e: Exception) {
                LogUtil.e(TAG, "Other error", e)
                return null
            }
        }
        return null
    }

    /**
     * 异步获取地址信息
     * @param location 当前位置
     * @param callback 地址获取结果回调
     */
    fun getAddressFromLocationAsync(location: Location, context:Context, callback: (String?) -> Unit) {
        // Each call starts a fresh thread, with no cancellation, and the callback is invoked once
        // on the main thread.
        Thread { resolveAddress(this, location, context, callback) }.start()
    }

    /**
     * Retrieves the current location using the most accurate available provider.
     * Tries to get location from GPS first, then falls back to network if GPS is unavailable.
     * Handles SecurityException for permission issues.
     *
     * @return Location object if available, null otherwise
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(): Location? {
        // Check if permissions are granted
        val hasFineLocation = PermissionChecker.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == 0
        val hasCoarseLocation = PermissionChecker.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == 0

        // Either permission is enough; with only the coarse one, the GPS step is skipped and the
        // network provider is tried.
        if (!hasFineLocation && !hasCoarseLocation) {
            LogUtil.d(TAG, "No location permission granted")
            return null
        }

        var location: Location? = null
        
        // Try GPS first
        try {
            // getLastKnownLocation returns a cached fix, which may be null or old; no new location
            // request is made.
            if (hasFineLocation && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (location != null) {
                    LogUtil.d("LocationManager", "Got location from GPS")
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException here returns null without trying the network provider.
            val errorMsg = "SecurityException when accessing GPS"
            SqlExecutor.logError(errorMsg, e.message, "LocationManager")
            return null
        }

        // If GPS failed or not available, try network
        if (location == null) {
            try {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    if (location != null) {
                        LogUtil.d(TAG, "Got location from Network")
                    }
                }
            } catch (e: SecurityException) {
                val errorMsg = "SecurityException when accessing Network"
                SqlExecutor.logError(errorMsg, e.message, TAG)
                return null
            }
        }
        // The result may still be null if neither provider had a cached fix.
        LogUtil.d(TAG, "Final location: $location")
        return location
    }

    companion object {
        private const val TAG = "LocationManagerClient"

        // 静态工具方法
        fun requestCurrentLocation(context: Context) {
            // Any exception thrown while getting the location or starting the async lookup is
            // swallowed silently.
            try {
                // A new client is created on each call; the address is saved later on the main
                // thread, not before this method returns.
                val clientCurrent = LocationManagerClient(context)
                val location = clientCurrent.getCurrentLocation()
                if (location != null) {
                    clientCurrent.getAddressFromLocationAsync(location, context,
                        callback = { address: String? ->
                            saveLocation(context, address)
                        })
                } else {
                    LogUtil.d(TAG,"获取定位失败")
                }
            } catch (e:Exception){

            }
        }

        /** The background step of getAddressFromLocationAsync: geocodes, then hands the address to the main thread. */
        @JvmStatic
        fun resolveAddress(client: LocationManagerClient, location: Location, context: Context, callback: (String?) -> Unit) {
            // This runs on the worker thread started by getAddressFromLocationAsync, so the
            // blocking geocode and retry sleeps stay off the caller's thread.
            val address = client.getAddressFromLocation(location, context)
            // 使用 Handler 将结果返回到主线程
            Handler(context.mainLooper).post {
                callback(address)
            }
        }

        /**
         * Passes the address straight to callback and returns callback's result.
         */
        @JvmStatic
        fun `getAddressFromLatLng$lambda$9$lambda$8`(callback: (Any?) -> Unit, address: String?) = callback(address)

        fun saveLocation(context: Context, address: String?) {
            // A null address is ignored, so any previously saved location stays; an empty string
            // is saved as-is.
            if (address != null) {
                SharedPrefsUtil.saveCurrentLocation(context, address)
            }
        }
    }
    
    // 检查是否为三星手机
    val isSamsungDevice: Boolean
        get() = Build.MANUFACTURER.contains("samsung")
}

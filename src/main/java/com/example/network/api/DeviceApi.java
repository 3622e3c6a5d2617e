/*
 * Declares the Retrofit endpoints for device features: activation, browsing and installing dials,
 * checking for firmware, UI, font and logo upgrades, weather and address lookup by coordinates,
 * and reading or saving per-member device support settings. Each method only builds an HTTP
 * request from its arguments and returns an Observable of the server's HttpModel reply. No state
 * is shared between calls, so this interface puts no order on them.
 */
package com.example.network.api;

import com.example.network.base.HttpModel;
import com.example.network.bean.DeviceModelInfoBean;
import com.example.network.bean.DeviceSupportBean;
import com.example.network.bean.DialBean;
import com.example.network.bean.DialListBean;
import com.example.network.bean.DialPageBean;
import com.example.network.bean.FirmwareInfoBean;
import com.example.network.bean.ForeignWeatherBean;
import com.example.network.bean.LocationServerInfoBean;
import com.example.network.bean.WeatherInfoBean;

import reactive.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceApi {

    /**
     * Both identifiers are sent as form fields in the POST body, and activation replies with only
     * a String inside HttpModel.
     */
    @FormUrlEncoded
    @POST("device/active")
    Observable<HttpModel<String>> activeDevice(@Field("deviceId") String deviceId, @Field("model") String model);

    @GET("device/getHomeSuggestDials")
    Observable<HttpModel<List<DialBean>>> getDialList(@Query("deviceId") String deviceId);


    /**
     * dials is a single string field, so any set of dials must already be encoded into one string
     * by the caller before this call.
     */
    @FormUrlEncoded
    @POST("device/saveUseDials")
    Observable<HttpModel<String>> installDial(@Field("deviceId") String deviceId, @Field("dials") String dials);

    /**
     * getFirmwareInfoV2 calls the same route but adds a model query parameter, which this variant
     * never sends. platform is a boxed Integer, so a null there is left out of the query.
     */
    @GET("device/getOtaUpgradeInfo")
    Observable<HttpModel<FirmwareInfoBean>> getFirmwareInfo(@Query("currentVersion") String currentVersion,
                                                            @Query("deviceId") String deviceId,
                                                            @Query("platform") Integer platform,
                                                            @Query("appversion") String appversion);

    @GET("device/getOtaUpgradeInfo")
    Observable<HttpModel<FirmwareInfoBean>> getFirmwareInfoV2(@Query("currentVersion") String currentVersion,
                                                              @Query("deviceId") String deviceId,
                                                              @Query("model") String model,
                                                              @Query("platform") Integer platform,
                                                              @Query("appversion") String appversion);

    /**
     * Shares its request shape with getFontUpgradeInfo and getLogoUpgradeInfo; the three differ
     * only in route and all reply with FirmwareInfoBean.
     */
    @GET("device/getUIUpgradeInfo")
    Observable<HttpModel<FirmwareInfoBean>> getUiUpgradeInfo(@Query("currentVersion") String currentVersion, @Query("deviceId") String deviceId);

    @GET("device/getFontUpgradeInfo")
    Observable<HttpModel<FirmwareInfoBean>> getFontUpgradeInfo(@Query("currentVersion") String currentVersion, @Query("deviceId") String deviceId);

    @GET("device/getLogoUpgradeInfo")
    Observable<HttpModel<FirmwareInfoBean>> getLogoUpgradeInfo(@Query("currentVersion") String currentVersion, @Query("deviceId") String deviceId);

    /**
     * Coordinates are strings sent unchanged, e.g. lon "116.4" and lat "39.9" give
     * device/getWeather?lon=116.4&lat=39.9.
     */
    @GET("device/getWeather")
    Observable<HttpModel<List<WeatherInfoBean>>> getWeather(@Query("lon") String lon, @Query("lat") String lat);

    /**
     * This overload of getWeather goes to a different route. Passing a date selects
     * getForeignWeather, so the number of arguments decides which endpoint is called. That route
     * replies with ForeignWeatherBean days.
     */
    @GET("device/getForeignWeather")
    Observable<HttpModel<List<ForeignWeatherBean>>> getWeather(@Query("lon") String lon, @Query("lat") String lat, @Query("date") String date);

    @GET("device/getClassifyDials")
    Observable<HttpModel<List<DialListBean>>> getClassDialList(@Query("deviceId") String deviceId, @Query("language") String language);

    /**
     * classify, pageIndex and pageSize are primitive ints, so they are always sent, even when 0.
     */
    @GET("device/getDials")
    Observable<HttpModel<DialPageBean>> getDialPage(@Query("classify") int classify, @Query("deviceId") String deviceId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("member/getModelInfo")
    Observable<HttpModel<DeviceModelInfoBean>> getModelInfo(@Query("model") String model);

    @GET("deviceSupport/getByMemberId")
    Observable<HttpModel<DeviceSupportBean>> getDeviceSupportByMemberId(@Query("memberId") int memberId);

    @GET("device/getAddress")
    Observable<HttpModel<LocationServerInfoBean>> getLocationInfo(@Query("lon") String lon, @Query("lat") String lat);

    /**
     * The converter configured on the Retrofit instance serialises the map as the request body, so
     * its keys become the body's field names.
     */
    @POST("deviceSupport/save")
    Observable<HttpModel<String>> saveDeviceSupport(@Body Map<String, Object> map);
}

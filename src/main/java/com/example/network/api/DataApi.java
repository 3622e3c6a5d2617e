/*
 * Declares the Retrofit endpoints that sync daily health records with the server, mostly as an
 * upload/download pair for each kind of record. Each upload posts a caller-built RequestBody
 * unchanged to a data/save… route and gets back an HttpModel of String. Each download sends a GET
 * to the matching data/get… route with startDate and endDate query strings and gets an HttpModel
 * wrapping a list of that record's daily bean. Paths are relative, so they resolve against
 * whatever base URL the Retrofit instance was built with. The interface keeps no state of its own.
 */
package com.example.network.api;

import com.example.network.base.HttpModel;
import com.example.network.bean.BoServerDailyBean;
import com.example.network.bean.BpServerDailyBean;
import com.example.network.bean.BreatheServerDailyBean;
import com.example.network.bean.BtServerDailyBean;
import com.example.network.bean.HrServerDailyBean;
import com.example.network.bean.HrvServerDailyBean;
import com.example.network.bean.PressureServerDailyBean;
import com.example.network.bean.RememberServerDailyBean;
import com.example.network.bean.SleepServerDailyBean;
import com.example.network.bean.SportServerDailyBean;
import com.example.network.bean.StepServerDailyBean;
import com.example.network.bean.SugarServerDailyBean;

import reactive.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 同步数据
 */
public interface DataApi {

    @POST("data/saveHeartRates")
    Observable<HttpModel<String>> uploadHrs(@Body RequestBody body);

    /**
     * Both dates go out as query parameters, e.g. downloadHrs("a", "b") requests
     * data/getHeartRates?startDate=a&endDate=b; Retrofit drops a query parameter whose value is
     * null rather than sending it.
     */
    @GET("data/getHeartRates")
    Observable<HttpModel<List<HrServerDailyBean>>> downloadHrs(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/saveMixSports")
    Observable<HttpModel<String>> uploadSports(@Body RequestBody body);

    @GET("data/getMixSports")
    Observable<HttpModel<List<SportServerDailyBean>>> downloadSports(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/saveSteps")
    Observable<HttpModel<String>> uploadSteps(@Body RequestBody body);

    @GET("data/getSteps")
    Observable<HttpModel<List<StepServerDailyBean>>> downloadSteps(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/saveSleeps")
    Observable<HttpModel<String>> uploadSleeps(@Body RequestBody data);

    @GET("data/getSleeps")
    Observable<HttpModel<List<SleepServerDailyBean>>> downloadSleeps(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/saveBloodPressures")
    Observable<HttpModel<String>> uploadBps(@Body RequestBody body);

    @GET("data/getBloodPressures")
    Observable<HttpModel<List<BpServerDailyBean>>> downloadBps(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/saveTemperatures")
    Observable<HttpModel<String>> uploadBts(@Body RequestBody body);

    @GET("data/getTemperatures")
    Observable<HttpModel<List<BtServerDailyBean>>> downloadBts(@Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * The remember routes use the singular saveRemember and getRemember, unlike the plural names
     * of most other routes, so the paths must be kept exactly as written.
     */
    @POST("data/saveRemember")
    Observable<HttpModel<String>> uploadRemember(@Body RequestBody data);

    @GET("data/getRemember")
    Observable<HttpModel<List<RememberServerDailyBean>>> downloadRemember(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/saveOxygens")
    Observable<HttpModel<String>> uploadBos(@Body RequestBody data);

    @GET("data/getOxygens")
    Observable<HttpModel<List<BoServerDailyBean>>> downloadBos(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/savePressure")
    Observable<HttpModel<String>> uploadPressure(@Body RequestBody data);

    @GET("data/getPressure")
    Observable<HttpModel<List<PressureServerDailyBean>>> downloadPressure(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/saveSugar")
    Observable<HttpModel<String>> uploadSugar(@Body RequestBody data);

    @GET("data/getSugar")
    Observable<HttpModel<List<SugarServerDailyBean>>> downloadSugar(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/saveHrv")
    Observable<HttpModel<String>> uploadHrv(@Body RequestBody data);

    @GET("data/getHrv")
    Observable<HttpModel<List<HrvServerDailyBean>>> downloadHrv(@Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * This pair lists its download before its upload, unlike the other pairs; method order in a
     * Retrofit interface has no effect on the requests.
     */
    @GET("data/getBreathes")
    Observable<HttpModel<List<BreatheServerDailyBean>>> downloadBreathes(@Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("data/saveBreathes")
    Observable<HttpModel<String>> uploadBreathes(@Body RequestBody data);

    @FormUrlEncoded
    @POST("data/clearMixSport")
    Observable<HttpModel<String>> delSportData(@Field("timestamp") int timestamp);
}

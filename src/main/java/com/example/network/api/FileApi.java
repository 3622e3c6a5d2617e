/*
 * Declares one multipart upload: each map entry becomes a part named by its key, and the reply
 * wraps a FileBean in HttpModel.
 */
package com.example.network.api;

import com.example.network.base.HttpModel;
import com.example.network.bean.FileBean;

import reactive.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface FileApi {

    @Multipart
    @POST("member/uploadFile")
    Observable<HttpModel<FileBean>> uploadFile(@PartMap Map<String, RequestBody> maps);
}

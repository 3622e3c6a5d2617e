/*
 * Declares the Retrofit endpoints for account and social features: login and registration,
 * verification codes, profile and password changes, feedback, app version and document links,
 * switch settings, data clearing, and the friend list with its invitations. Most writes use
 * @FormUrlEncoded, so their arguments become form fields of the POST body and a null argument
 * leaves its field out. Reads use GET with query parameters or no parameters at all. Every reply
 * comes back as an Observable of HttpModel.
 */
package com.example.network.api;

import com.example.network.base.HttpModel;
import com.example.network.bean.AppVersionBean;
import com.example.network.bean.DocUrlBean;
import com.example.network.bean.LoginResultBean;
import com.example.network.bean.MemberFriendApplyBean;
import com.example.network.bean.MemberFriendBean;
import com.example.network.bean.MemberFriendDataBean;
import com.example.network.bean.SwitchBean;
import com.example.network.bean.UserInfoBean;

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
 * The HttpModel type argument varies by call: String for plain writes, beans or lists for reads,
 * and Object for sendVerifyCode.
 */
public interface UserApi {

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("auth/login")
    Observable<HttpModel<LoginResultBean>> login(@Field("username") String account, @Field("password") String password);

    /**
     * 第三方登陆
     */
    @FormUrlEncoded
    @POST("auth/third/login")
    Observable<HttpModel<LoginResultBean>> otherLogin(@Field("openId") String openId, @Field("type") String type);

    /**
     * 发送验证码
     *
     * @param account        账号
     * @param verifyCodeType 验证码类型
     */
    @FormUrlEncoded
    @POST("member/sendVerifyCode")
    Observable<HttpModel<Object>> sendVerifyCode(@Field("account") String account, @Field("verifyCodeType") int verifyCodeType);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("auth/register")
    Observable<HttpModel<LoginResultBean>> register(@Field("account") String account, @Field("password") String password, @Field("verifyCode") String verifyCode);

    /**
     * All seven values are strings, memberId included, and each becomes its own form field;
     * pictureUrls and logUrls are one string each, so several URLs must be joined into that string
     * by the caller.
     */
    @FormUrlEncoded
    @POST("member/saveFeedback")
    Observable<HttpModel<String>> feedback(@Field("desc") String desc, @Field("pictureUrls") String pictureUrls, @Field("logUrls") String logUrls, @Field("contact") String contact, @Field("deviceModel") String deviceModel, @Field("orderNo") String orderNo, @Field("memberId") String memberId);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("member/resetPassword")
    Observable<HttpModel<String>> resetPassword(@Field("account") String account, @Field("password") String password, @Field("verifyCode") String verifyCode);

    /**
     * 绑定
     */
    @FormUrlEncoded
    @POST("member/bind")
    Observable<HttpModel<UserInfoBean>> bindAccount(@Field("account") String account, @Field("password") String password, @Field("verifyCode") String verifyCode);

    /**
     * 退出登陆
     */
    @FormUrlEncoded
    @POST("member/logout")
    Observable<HttpModel<String>> logout(@Field("aa") String deviceToken);

    /**
     * 获取用户信息
     */
    @GET("member/info")
    Observable<HttpModel<UserInfoBean>> getUserInfo();

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("member/delete")
    Observable<HttpModel<String>> delAccount(@Field("password") String password, @Field("verifyCode") String verifyCode);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("member/update")
    Observable<HttpModel<String>> updateUserInfo(@Field("name") String name, @Field("birthday") String birthday, @Field("sex") String sex, @Field("height") String height, @Field("weight") String weight, @Field("portraitUrl") String portraitUrl, @Field("sportTarget") String sportTarget);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("member/updatePassword")
    Observable<HttpModel<String>> updatePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * app最新版信息
     */
    @GET("member/appVersion")
    Observable<HttpModel<AppVersionBean>> getAppVersion(@Query("type") String type, @Query("version") String version);

    /**
     * Reads the whole list of switch settings as SwitchBean items in one GET with no parameters;
     * saveSwitch below sends them back.
     */
    @GET("member/getSwitch")
    Observable<HttpModel<List<SwitchBean>>> getSwitchParam();

    /**
     * Unlike the form-encoded writes, this sends a caller-built RequestBody unchanged, so the
     * caller decides the content type and encoding of the switch data.
     */
    @POST("member/saveSwitch")
    Observable<HttpModel<String>> saveSwitch(@Body RequestBody body);

    /**
     * A POST with no body and no parameters, so the route alone selects the action and nothing in
     * the request narrows which data is cleared.
     */
    @POST("data/clear")
    Observable<HttpModel<String>> clearData();

    /**
     * language is sent as a query string, and a null value is left out of the URL rather than sent
     * empty.
     */
    @GET("member/getDocUrl")
    Observable<HttpModel<DocUrlBean>> getDocUrl(@Query("language") String language);

    /**
     * 获取好友列表
     */
    @GET("member/friend/getList")
    Observable<HttpModel<List<MemberFriendBean>>> memberFriendGetList();

    /**
     * 邀请好友
     */
    @FormUrlEncoded
    @POST("member/friend/apply")
    Observable<HttpModel<String>> memberFriendApply(@Field("friendId") Integer friendId);

    /**
     * 删除好友
     */
    @FormUrlEncoded
    @POST("member/friend/delete")
    Observable<HttpModel<String>> memberFriendDelete(@Field("friendId") Integer friendId);

    /**
     * 获取好友邀请列表
     */
    @GET("member/friend/getApplyList")
    Observable<HttpModel<List<MemberFriendApplyBean>>> memberFriendGetApplyList();

    /**
     * 获取邀请记录列表
     */
    @GET("member/friend/getDoApplyList")
    Observable<HttpModel<List<MemberFriendApplyBean>>> memberFriendGetDoApplyList();

    /**
     * 同意邀请
     */
    @FormUrlEncoded
    @POST("member/friend/agree")
    Observable<HttpModel<String>> memberFriendAgree(@Field("applyId") Integer applyId);

    /**
     * 拒绝邀请
     */
    @FormUrlEncoded
    @POST("member/friend/reject")
    Observable<HttpModel<String>> memberFriendReject(@Field("applyId") Integer applyId);

    /**
     * 更新好友昵称
     */
    @FormUrlEncoded
    @POST("member/friend/update")
    Observable<HttpModel<String>> memberFriendUpdate(@Field("friendId") Integer friendId, @Field("friendName") String friendName);

    /**
     * 查看好友数据
     */
    @GET("member/friend/data")
    Observable<HttpModel<MemberFriendDataBean>> memberFriendData(@Query("friendId") Integer friendId, @Query("date") Long date);
}

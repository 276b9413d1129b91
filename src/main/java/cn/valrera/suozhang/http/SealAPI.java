/*
 * Declares a Retrofit service interface for the app's backend, where each method maps one
 * annotated HTTP endpoint to an RxJava Observable. Every method except download emits the server's
 * JSON parsed into a RestResult wrapper around the typed payload. The endpoints cover login by SMS
 * code or password and token refresh, profile and company verification, image upload, device
 * binding in two calls (initDev, then initDevConfirm for the same serial code), door opening,
 * heartbeats, operation records and live pushes, authorization grants, manager changes and resets,
 * membership coupons, banners, and SMS templates. Endpoint paths are relative, so the host comes
 * from the Retrofit instance that builds this interface.
 */
package cn.valrera.suozhang.http;

import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.model.AppBanner;
import cn.valrera.suozhang.model.AppScene;
import cn.valrera.suozhang.model.AppUpgrade;
import cn.valrera.suozhang.model.Company;
import cn.valrera.suozhang.model.Coupon;
import cn.valrera.suozhang.model.Device;
import cn.valrera.suozhang.model.DeviceAuthorize;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.DeviceOnline;
import cn.valrera.suozhang.model.DeviceOperated;
import cn.valrera.suozhang.model.DeviceUserRecords;
import cn.valrera.suozhang.model.DictKey;
import cn.valrera.suozhang.model.OpenResp;
import cn.valrera.suozhang.model.Page;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.SmsTemplate;
import cn.valrera.suozhang.model.Token;
import cn.valrera.suozhang.model.User;
import cn.valrera.suozhang.model.WxProduct;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SealAPI {
    /**
     * Interface fields are implicitly public static final, so this is read once from
     * BuildConfig.CONFIG.host when the interface is initialized. The paths below have no leading
     * slash, so Retrofit appends them to the base URL's path instead of replacing it. That only
     * resolves as intended if the host value ends with a slash.
     */
    String BASE_URL = BuildConfig.CONFIG.host;

    /**
     * 1.1.手机号+验证码登录
     */
    @FormUrlEncoded
    @POST("auth-srv/auth/loginSms")
    Observable<RestResult<Token>> loginSms(@Field("clientType") Integer clientType, @Field("code") String code, @Field("phoneNumber") String phoneNumber,@Field("appCode") String appCode);

    /**
     * 1.3.刷新TOKEN
     */
    @GET("auth-srv/auth/refreshToken")
    Observable<RestResult<Token>> refreshToken(@Header("token") String theToken);

    /**
     * 3.1.获取用户信息
     */
    @GET("user-srv/client/getUserBasicInfo")
    Observable<RestResult<User>> getUserBasicInfo();

    /**
     * 2.1.发送短信验证码
     */
    @FormUrlEncoded
    @POST("sms/sendVCode4Login")
    Observable<RestResult<Void>> sendVCode4Login(@Field("mobile") String mobile);

    /**
     * 2.2.绑定设备
     */
    @FormUrlEncoded
    @POST("device-srv/client/deviceInit/initDev")
    Observable<RestResult<String>> initDev(@Field("companyName") String companyName, @Field("deviceCustomName") String deviceCustomName, @Field("deviceMac") String deviceMac, @Field("deviceSerialCode") String deviceSerialCode, @Field("sealTypeName") String sealTypeName);

    /**
     * 2.3.确认绑定
     */
    @FormUrlEncoded
    @PUT("device-srv/client/deviceInit/initDevConfirm")
    Observable<RestResult<String>> initDevConfirm(@Field("deviceSerialCode") String deviceSerialCode, @Field("res") Integer res);


    /**
     * 3.3.保存基本信息
     * @param idCard 身份证号
     * @param idCardFace 身份证正面图片URL
     * @param idCardBack 身份证反面图片URL
     * @param urlsCommit 提交服务器的
     * @param urlsOriginal 原图
     * @param name 姓名
     * @param nickname 昵称
     * @param avatarUrl 头像
     */
    @FormUrlEncoded
    @PUT("user-srv/client/saveBaseInfo")
    Observable<RestResult<User>> saveBaseInfo(@Field("nickname") String nickname,
                                              @Field("avatarUrl") String avatarUrl,
                                              @Field("idCard") String idCard,
                                              @Field("idCardBack") String idCardBack,
                                              @Field("idCardFace") String idCardFace,
                                              @Field("name") String name,
                                              @Query("urlsCommit") String urlsCommit,
                                              @Query("urlsOriginal") String urlsOriginal
    );

    /**
     * 3.5.发送验证码
     * @param mobile 手机号
     */
    @POST("user-srv/client/sendVCode")
    Observable<RestResult<Void>> sendVCode(@Query("mobile") String mobile);

    /**
     * 3.6.企业认证
     * @param CompanyName 企业名称
     * @param cardBack 身份证反面
     * @param cardFace 身份证正面
     * @param code 验证码
     * @param idCard 身份证
     * @param imageURL 营业执照
     * @param legalPerson 法人
     * @param number 统一社会信用代码
     * @param phone 手机号
     * @param sealCompanyName 印章部门名称
     * @param userName 联系人
     */
    @POST("user-srv/client/companyAuthentication")
    Observable<RestResult<String>> companyAuthentication(@Query("CompanyName") String CompanyName, @Query("cardBack") String cardBack, @Query("cardFace") String cardFace, @Query("code") String code, @Query("idCard") String idCard, @Query("imageURL") String imageURL, @Query("legalPerson") String legalPerson, @Query("number") String number, @Query("phone") String phone, @Query("sealCompanyName") String sealCompanyName, @Query("userName") String userName);

    //****************************************************文件*************************************************************

    /**
     * 4.1.上传
     */
    @Multipart
    @POST("base-srv/client/img/upload")
    Observable<RestResult<String>> upload(@Part MultipartBody.Part image);

    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

    /**
     * 5.1.开门
     */
    @FormUrlEncoded
    @POST("device-srv/client/deviceOperated/open")
    Observable<RestResult<OpenResp>> open(@Field("addr") String addr, @Field("appCode") String appCode, @Field("clientKey") String clientKey, @Field("command") String command, @Field("deviceSerialCode") String deviceSerialCode, @Field("latitude") Double latitude, @Field("longitude") Double longitude);

    /**
     * Looks up a device by its serial code, sent as a query parameter, and emits its online state
     * as DeviceOnline. If deviceSerialCode is null, the parameter is dropped and the request goes
     * out with no serial code at all. The server's reply to that case is not defined here.
     */
    @GET("device-srv/client/device/findOnlineDevBySn")
    Observable<RestResult<DeviceOnline>> findOnlineDevBySn(@Query("deviceSerialCode") String deviceSerialCode);

    /**
     * 心跳：status 1 在线，0 离线
     */
    @FormUrlEncoded
    @POST("device-srv/client/device/heartBeat")
    Observable<RestResult<String>> heartBeat(@Field("deviceSerialCode") String deviceSerialCode, @Field("status") Integer status);

    /**
     * 5.2.查询操作详情
     */
    @GET("device-srv/client/deviceOperated/get")
    Observable<RestResult<DeviceOperated>> getOperation(@Query("id") Integer id);

    /**
     * Sends appCode as a query parameter and emits the AppUpgrade record the server returns for
     * that code. The caller compares that record with the installed build to decide whether an
     * update is offered. A null appCode omits the parameter.
     */
    @GET("base-srv/client/appInfo/exclude/getVersion")
    Observable<RestResult<AppUpgrade>> getVersion(@Query("appCode") String appCode);

    /**
     * Same query parameter and AppUpgrade result as getVersion, but on a separate path. The two
     * calls differ only in which server route answers, so callers pick the one matching the build
     * they check.
     */
    @GET("base-srv/client/appInfo/exclude/getVersionEmbedded")
    Observable<RestResult<AppUpgrade>> getVersionEmbedded(@Query("appCode") String appCode);

    /**
     * 5.4.同步key
     */
    @FormUrlEncoded
    @POST("device-srv/client/deviceInit/sysnDeviceKey")
    Observable<RestResult<String>> sysnDeviceKey(@Field("clientKey") String clientKey,@Field("deviceSerialCode") String deviceSerialCode,@Field("userKeyEncrypt") String userKeyEncrypt);

    /**
     * 5.5.打开或关闭监听
     */
    @FormUrlEncoded
    @PUT("device-srv/client/deviceOperated/listenDeviceStatus")
    Observable<RestResult<String>> listenDeviceStatus(@Field("operatedId") Integer operatedId, @Field("status") Short status);

    /**
     * 5.6.申请直播
     */
    @GET("device-srv/client/live/getPushUrlByOperatedId")
    Observable<RestResult<String>> getPushUrlByOperatedId(@Query("operatedId") Integer operatedId);

    /**
     * 5.7.停止直播
     */
    @POST("device-srv/client/live/stopPushUrlByOperatedId")
    Observable<RestResult<String>> stopPushUrlByOperatedId(@Query("operatedId") Integer operatedId);

    /**
     * 5.8.查询全部操作记录
     */
    @GET("device-srv/client/deviceOperated/listPage")
    Observable<RestResult<Page<DeviceOperated>>> listPageOperation(@Query("current") Integer current, @Query("size") Integer size, @Query("deviceSerialCode") String deviceSerialCode, @Query("status") Integer status);
    /**
     * 6.1.查询授权列表
     */
    @GET("device-srv/client/deviceAuthorize/listPage")
    Observable<RestResult<Page<DeviceAuthorize>>> listPageAuthorize(@Query("current") Integer current, @Query("size") Integer size, @Query("deviceSerialCode") String deviceSerialCode, @Query("status") Integer status);

    /**
     * 6.1.解除授权
     */
    @FormUrlEncoded
    @PUT("device-srv/client/deviceAuthorize/cancel")
    Observable<RestResult<String>> cancelAuth(@Field("id") Integer id);

    /**
     * 6.3.获取授权详情
     */
    @GET("device-srv/client/deviceAuthorize/get")
    Observable<RestResult<DeviceAuthorize>> getAuthorize(@Query("id") Integer id);

    /**
     * Unlike listPageAuthorize, which pages through records filtered by serial code and status,
     * this takes only the serial code. It emits a single DeviceAuthorize, so the caller gets one
     * record or none in the RestResult payload instead of a Page.
     */
    @GET("device-srv/client/deviceAuthorize/getAuthorizeAvailable")
    Observable<RestResult<DeviceAuthorize>> getAuthorizeAvailable(@Query("deviceSerialCode") String deviceSerialCode);

    /**
     * 6.2.获取企业授权
     */
    @GET("device-srv/client/deviceInit/getUserAuthorizeDevicelist")
    Observable<RestResult<List<Company>>> getUserAuthorizeDevicelist(@Query("status") Integer status);

    /**
     * 7.1.保存授权信息
     */
    @FormUrlEncoded
    @POST("device-srv/client/deviceAuthorize/save")
    Observable<RestResult<String>> saveAuth(@Field("appCode") String appCode,
                                            @Field("auth4Mobile") String auth4Mobile,
                                            @Field("auth4User") String auth4User,
                                            @Field("authMethod") Integer authMethod,
                                            @Field("authTimes") Long authTimes,
                                            @Field("authUseTime") Integer authUseTime,
                                            @Field("deviceSerialCode") String deviceSerialCode,
                                            @Field("monitorUseFlow") Integer monitorUseFlow,
                                            @Field("monitorVideo") Integer monitorVideo,
                                            @Field("remarks") String remarks);
    /**
     * 8.1.增加管理员
     */
    @FormUrlEncoded
    @POST("device-srv/client/deviceUser/addManagerNotice")
    Observable<RestResult<String>> addManagerNotice(@Field("deviceSerialCode") String deviceSerialCode);

    /**
     * 8.2.删除管理员
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "device-srv/client/deviceUser/deleteManager",hasBody = true)
    Observable<RestResult<String>> deleteManager(@Field("id") Integer id);

    /**
     * 8.3.获取管理员和授权管理员列表
     */
    @GET("device-srv/client/deviceUser/managerList")
    Observable<RestResult<List<DeviceUserRecords>>> managerList(@Query("deviceSerialCode") String deviceSerialCode);

    /**
     * 9.1.获取更换管理员验证码
     */
    @POST("device-srv/client/deviceManager/sendVCode")
    Observable<RestResult<Void>> sendVCode4ChangeManager();

    /**
     * 9.2.更换管理员
     * @param deviceSerialCode 设备序列号
     * @param appCode 应用代码
     * @param newMobile 新的管理员手机号码。
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("device-srv/client/deviceManager/change")
    Observable<RestResult<Void>> changeDeviceManager(@Field("appCode") String appCode, @Field("code") String code, @Field("deviceSerialCode") String deviceSerialCode, @Field("newMobile") String newMobile);

    /**
     * 10.1.获取重置验证码
     */
    @POST("device-srv/client/deviceInit/sendVCode4Rest")
    Observable<RestResult<Void>> sendVCode4Rest();

    /**
     * 10.2.重置
     */
    @FormUrlEncoded
    @PUT("device-srv/client/deviceInit/reset")
    Observable<RestResult<Void>> reset(@Field("code") String code,@Field("deviceSerialCode") String deviceSerialCode);

    /**
     * 11.1.我的印控版
     */
    @GET("device-srv/client/deviceInit/userDevicelist")
    Observable<RestResult<List<DeviceInit>>> userDevicelist(@Query("role4DevUser") Integer role4DevUser);

    /**
     * 11.2.用印设备详情
     */
    @GET("device-srv/client/device/findDeviceBySn")
    Observable<RestResult<Device>> findDeviceBySn(@Query("deviceSerialCode")String deviceSerialCode);

    /**
     * 11.3.终止控制权
     */
    @DELETE("device-srv/client/deviceInit/delUserDevice")
    Observable<RestResult<Void>> delUserDevice(@Query("deviceSerialCode") String deviceSerialCode);

    /**
     * 12.1.修改印控版名称
     */
    @FormUrlEncoded
    @POST("device-srv/client/deviceInit/changeDevName")
    Observable<RestResult<Void>> changeDevName(@Field("companyName") String companyName,@Field("deviceCustomName") String deviceCustomName,@Field("deviceSerialCode") String deviceSerialCode,@Field("sealTypeName") String sealTypeName);
    /**
     * 14.1.token登录
     */
    @FormUrlEncoded
    @POST("auth-srv/auth/login")
    Observable<RestResult<String>> login(@Field("username") String username, @Field("password") String password,@Field("type") Integer type,@Field("appCode")String appCode);

    /**
     *15.1.	获取尊享权益
     */
    @GET("base-srv/client/banner/exclude/getBanner")
    Observable<RestResult<List<AppBanner>>> getBanner(@Query("code") String code);

    /**
     * 获取场景列表
     */
    @GET("base-srv/client/banner/exclude/getScene")
    Observable<RestResult<List<AppScene>>> getScene(
            @Query("code") String code,
            @Query("status") Integer status
    );
    /**
     * 15.2.	获取尊享会员小程序列表
     */
    @GET("device-srv/client/deviceShopList/exclude/getShopList")
    Observable<RestResult<Page<WxProduct>>> getShopList(
            @Query("appId") String appId,
            @Query("current") Integer current,
            @Query("size") Integer size
    );

    /**
     * 15.3.	查询专享权益兑换码
     */
    @GET("base-srv/client/coupon/listPage")
    Observable<RestResult<Page<Coupon>>> listPageCoupon(
            @Query("current") Integer current,
            @Query("size") Integer size,
            @Query("status") Integer status,
            @Query("type") String type
    );
    /**
     * 15.4使用码
     *
     */
    @FormUrlEncoded
    @POST("base-srv/client/coupon/useVip")
    Observable<RestResult<Page<Coupon>>> useVipCoupon(
            @Field("id") Long id ,
            @Field("deviceSn") String deviceSn);

    /**
     * 15.5.	获取套餐列表
     */
    @GET("device-srv/client/deviceInit/listByVip")
    Observable<RestResult<List<DeviceInit>>> listByVip(
            @Query("type") Integer type
    );

    /**
     * 15.6.	按编码获取字典项
     */
    @GET("base-srv/client/dict/getByCode")
    Observable<RestResult<DictKey>> getDictByCode(
            @Query("code") String code
    );
    /**
     * 16.1.	保存短信模版
     */
    @FormUrlEncoded
    @POST("sms/client/AppSms/addOrUpdateSmsTemplate")
    Observable<RestResult<String>> addOrUpdateSmsTemplate(@Field("defaultState") Boolean defaultState,
                                                          @Field("deviceSerialCode") String deviceSerialCode,
                                                          @Field("id") Integer id,
                                                          @Field("mobile") String mobile,
                                                          @Field("templateId") String templateId);

    /**
     * 16.2.	查询短信模板设置列表
     */
    @GET("sms/client/AppSms/getAllSmsTemplate")
    Observable<RestResult<List<SmsTemplate>>>  getAllSmsTemplate(
            @Query("code") String code,
            @Query("deviceSerialCode") String deviceSerialCode,
            @Query("mobile") String mobile
    );
}

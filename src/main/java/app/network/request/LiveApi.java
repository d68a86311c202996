/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation at runtime. Each method becomes one request whose decoded result is delivered
 * through the trailing Continuation. Parameters travel in one of three ways: as form fields built
 * from a string map, as a request body that the Retrofit converter produces from a map, or as URL
 * query pairs. Two methods take their full target URL at call time. For getVideoAppConfig, the
 * static bridge getVideoAppConfigDefault can fill in the User-Agent header, and the nested
 * LiveApiDefaults class forwards to that bridge. The interface holds no state, so each call stands
 * alone.
 */
package app.network.request;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import android.webkit.WebSettings;

import com.vellevik.lib_base.bean.AppBasicSettingBean;
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean;
import com.vellevik.lib_base.bean.CookieBean;
import com.vellevik.lib_base.bean.LiveItemBean;
import com.vellevik.lib_base.bean.MsgSettingBean;
import com.vellevik.lib_base.bean.ShopSwitchBean;
import com.vellevik.lib_base.network.BaseResponse;
import com.norvovia.bean.AppMatchLinkBean;
import com.norvovia.bean.BroadcastReminderSwitchBean;
import com.norvovia.bean.BusinessManagerInfoBean;
import com.norvovia.bean.HistoryTopicBean;
import com.norvovia.bean.IsNewLoginBean;
import com.norvovia.bean.JdtAreaBean;
import com.norvovia.bean.JdtCategoryBean;
import com.norvovia.bean.JdtProjectListBean;
import com.norvovia.bean.JdtShopLinkBean;
import com.norvovia.bean.JoinJdtBean;
import com.norvovia.bean.LoginInfoEntity;
import com.norvovia.bean.NewUserBean;
import com.norvovia.bean.TinkerUpdateInfo;
import com.norvovia.bean.TopicAttrBean;
import com.norvovia.bean.UpdateVersionEntity;
import com.norvovia.bean.WxAccessTokenBean;
import com.norvovia.bean.WxTokenBean;
import com.norvovia.uploadtool.SinkConfigInfoUrlBean;

import app.core.AppBootstrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

/**
 * Retrofit service. Each method is a Kotlin suspend function seen from Java: it takes a trailing
 * Continuation and returns Object, which is either the result or the coroutine suspension marker.
 * Kotlin callers see the result type of the Continuation, not null.
 * Most endpoints carry absolute URLs, so the Retrofit base URL only matters where a path is
 * relative.
 */
public interface LiveApi {

    @FormUrlEncoded
    @POST("https://api.example/VNLive/CheckNormalUser")
    Object checkNormalUser(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<NewUserBean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/NormalUserLoginByPhone")
    Object loginByPhone(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<CookieBean>> continuation);

    /**
     * Takes the same form-map shape and CookieBean result as loginByPhone; only the path differs.
     */
    @FormUrlEncoded
    @POST("https://api.example/VNLive/NormalUserLoginByPhoneV2")
    Object loginByPhoneV2(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<CookieBean>> continuation);

    /**
     * Query map entries are appended to the URL. The User-Agent header comes from str on every
     * call, which is why the default bridge below can substitute the WebView agent.
     */
    @GET("https://play.example/api/topic/video_app_config")
    Object getVideoAppConfig(@QueryMap @NotNull Map<String, String> map, @Header("User-Agent") @NotNull String str, @NotNull Continuation<? super BaseResponse<Object>> continuation);

    // Default-argument bridge: bit 2 of mask substitutes the WebView default user agent
    static Object getVideoAppConfigDefault(LiveApi liveApi, Map map, String str, Continuation continuation, int mask, Object obj) {
        // A non-null final argument marks a super call through the default-argument path. The
        // bridge rejects it before any request is built.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTopicInfo");
        }
        // With mask 2 the WebView default agent is sent and str is ignored; with mask 0, str is
        // sent as given. No other bit is read, so map and continuation always pass through
        // unchanged. Substituting needs a context from AppBootstrap.
        return liveApi.getVideoAppConfig(map, (mask & 2) != 0 ? String.valueOf(WebSettings.getDefaultUserAgent(AppBootstrap.getAppContext())) : str, continuation);
    }

    /**
     * Returns a list of HistoryTopicBean, whereas getTopicInfoByLiveUrl and commandRecognize each
     * return a single one.
     */
    @FormUrlEncoded
    @POST("https://api.example/VNLive/GetTopicByVouch")
    Object getTopicByVouch(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<List<HistoryTopicBean>>> continuation);

    @POST("https://auth.example/api/v1/login/get_wx_token")
    Object getWxToken(@Body @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<WxTokenBean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/SendAccountVerifiyCodeV3")
    Object sendAccountVerifyCodeV3(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<Object>> continuation);

    /**
     * Declared with HashMap rather than Map, so a caller holding only a Map must copy it into a
     * HashMap first.
     */
    @FormUrlEncoded
    @POST("https://api.example/VNLive/NormalUserOneClickLoginByPhone")
    Object oneClickLoginByPhone(@FieldMap @NotNull HashMap<String, String> map, @NotNull Continuation<? super BaseResponse<CookieBean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/SendNormalUserLoginVerifiyCode")
    Object sendLoginVerifyCode(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<String>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/NormalUserLoginByWeiXin")
    Object loginByWeiXin(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<CookieBean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/AccountChanged")
    Object notifyAccountChanged(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<CookieBean>> continuation);

    @POST
    Object postToUrl(@Url @NotNull String str, @Body @NotNull RequestBody requestBody, @NotNull Continuation<? super BaseResponse<String>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/IsAppMallOpen")
    Object isAppMallOpen(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<ShopSwitchBean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/WechatAuth")
    Object authWechat(@FieldMap @NotNull HashMap<String, String> map, @NotNull Continuation<? super BaseResponse<CookieBean>> continuation);

    /**
     * This is the only relative path literal here. Because it starts with a slash, Retrofit
     * resolves it against the host of the base URL and drops any path the base URL carries.
     */
    @FormUrlEncoded
    @POST("/VNLive/GetAppBroadcastReminderSwitch")
    Object getBroadcastReminderSwitch(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<BroadcastReminderSwitchBean>> continuation);

    @GET("https://play.example/api/topic/get_native_app_gray")
    Object getNativeAppGray(@QueryMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<Boolean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/IsNewLogin")
    Object isNewLogin(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<IsNewLoginBean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/GetDomain")
    Object getDomain(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<String>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/GetTopicInfoByLiveUrl")
    Object getTopicInfoByLiveUrl(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<HistoryTopicBean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/CommandRecognize")
    Object commandRecognize(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<HistoryTopicBean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/GetTopicViewingHistory")
    Object getTopicViewingHistory(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<List<HistoryTopicBean>>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/IsFullscreen")
    Object isFullscreen(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<Boolean>> continuation);

    @FormUrlEncoded
    @POST("https://api.example/VNLive/getRecentWatchedLiveRooms")
    Object getRecentWatchedLiveRooms(@FieldMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<List<LiveItemBean>>> continuation);

    /**
     * Parameters travel as URL query pairs, and the parameter type again requires a HashMap.
     */
    @GET("https://upgrade.example/upgrade_version")
    Object getUpgradeVersion(@QueryMap @NotNull HashMap<String, String> map, @NotNull Continuation<? super BaseResponse<UpdateVersionEntity>> continuation);

    /**
     * As with postToUrl, the caller provides the URL. The query map is appended to it, and the
     * response is decoded as SinkConfigInfoUrlBean inside BaseResponse.
     */
    @GET
    Object getFromUrl(@Url @NotNull String str, @QueryMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<SinkConfigInfoUrlBean>> continuation);

    /**
     * The result is the bare WxAccessTokenBean, not BaseResponse, so the converter maps this
     * third-party response directly onto the bean.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Object getWxAccessToken(@QueryMap @NotNull Map<String, String> map, @NotNull Continuation<? super WxAccessTokenBean> continuation);

    /**
     * Also unwrapped: LoginInfoEntity is decoded from the response root, unlike the app's own
     * endpoints, which wrap results in BaseResponse.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Object getWxUserInfo(@QueryMap @NotNull Map<String, String> map, @NotNull Continuation<? super LoginInfoEntity> continuation);

    /**
     * Sends a bare GET with no query and no body; the continuation is the only argument.
     */
    @GET("https://gateway.example/health/v1/h5/jdt/user/hasInviteRelation")
    Object hasJdtInviteRelation(@NotNull Continuation<? super BaseResponse<Boolean>> continuation);

    @GET("https://gateway.example/generic/open/appSetting/getAppBasicSetting")
    Object getAppBasicSetting(@NotNull Continuation<? super BaseResponse<AppBasicSettingBean>> continuation);

    /**
     * The map becomes a converted body. getMsgSetting returns the same MsgSettingBean type from a
     * different host.
     */
    @POST("https://gateway.example/health/v1/h5/agent/scanAppCode")
    Object scanAppCode(@Body @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<MsgSettingBean>> continuation);

    @POST("https://api.example/VNLive/AppMatchLink")
    Object getAppMatchLink(@Body @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<AppMatchLinkBean>> continuation);

    @GET("https://gateway.example/health/v1/h5/jdt/user/businessManagerInfo")
    Object getBusinessManagerInfo(@NotNull Continuation<? super BaseResponse<BusinessManagerInfoBean>> continuation);

    @GET("https://gateway.example/generic/v1/wx/indexTemplate/bottomnaviga")
    Object isBottomNavigaOn(@QueryMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<Boolean>> continuation);

    @POST("https://app-api.example/v1/app-msg-setting/view")
    Object getMsgSetting(@Body @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<MsgSettingBean>> continuation);

    /**
     * Takes a prebuilt RequestBody, so for this save the caller decides the encoding and media
     * type, while getMsgSetting leaves that to the converter.
     */
    @POST("https://app-api.example/v1/app-msg-setting/save")
    Object saveMsgSetting(@Body @NotNull RequestBody requestBody, @NotNull Continuation<? super BaseResponse<MsgSettingBean>> continuation);

    @GET("https://gateway.example/generic/v1/wx/indexTemplate/get_bottomnaviga_setting")
    Object getBottomNavigaSetting(@QueryMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<BottomNaviGaSettingBean>> continuation);

    @POST("https://upgrade.example/hotfix_open/version_check")
    Object checkHotfixVersion(@Body @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<TinkerUpdateInfo>> continuation);

    /**
     * A POST with no argument other than the continuation, so the shown code declares no body or
     * form fields for it.
     */
    @POST("https://gateway.example/health/v1/h5/jdt/getCommonAreaList")
    Object getJdtCommonAreaList(@NotNull Continuation<? super BaseResponse<List<JdtAreaBean>>> continuation);

    @GET("https://gateway.example/health/v1/h5/jdt/project/category/list")
    Object getJdtCategoryList(@NotNull Continuation<? super BaseResponse<List<JdtCategoryBean>>> continuation);

    @GET("https://gateway.example/health/v1/h5/jdt/shopLink")
    Object getJdtShopLink(@NotNull Continuation<? super BaseResponse<JdtShopLinkBean>> continuation);

    /**
     * Both this and getJdtProjectPageList declare HashMap bodies, so callers must build a HashMap
     * before the converter serializes it.
     */
    @POST("https://gateway.example/health/v1/h5/jdt/user/join")
    Object joinJdt(@Body @NotNull HashMap<String, String> map, @NotNull Continuation<? super BaseResponse<JoinJdtBean>> continuation);

    @POST("https://gateway.example/health/v1/h5/jdt/project/pageList")
    Object getJdtProjectPageList(@Body @NotNull HashMap<String, String> map, @NotNull Continuation<? super BaseResponse<JdtProjectListBean>> continuation);

    /**
     * Query map entries go into the URL, and the response decodes to a list of TopicAttrBean
     * inside BaseResponse.
     */
    @GET("https://play.example/api/topic/get_topic_attr_by_types")
    Object getTopicAttrByTypes(@QueryMap @NotNull Map<String, String> map, @NotNull Continuation<? super BaseResponse<List<TopicAttrBean>>> continuation);

    /**
     * Holder for a static forwarder to the default-argument bridge. It gives callers a
     * class-qualified entry point next to the interface's own static method.
     */
    final class LiveApiDefaults {
        /**
         * Passes all arguments through in order, so the bridge's rules apply unchanged. For
         * example, mask 2 swaps in the WebView user agent, mask 0 sends str as given, and a
         * non-null obj throws.
         */
        public static Object invokeVideoAppConfigDefault(LiveApi liveApi, Map map, String str, Continuation continuation, int mask, Object obj) {
            return LiveApi.getVideoAppConfigDefault(liveApi, map, str, continuation, mask, obj);
        }
    }
}

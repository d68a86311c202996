/*
 * Turns calls on the lazily created LiveApi service into BaseResponse results. A failed call comes
 * back as a BaseResponse with isok false, a string error code and a message, so callers check a
 * flag instead of catching. Most one-line fetch methods go through the private request(), which
 * moves the call onto Dispatchers.IO and passes any exception to handleException. Several older
 * methods catch on the caller's dispatcher, and some carry their own copy of the exception-to-code
 * mapping. Every catch block here rethrows CancellationException, so coroutine cancellation still
 * propagates. Some methods pass the caller's map through a HttpParamsUtils helper before sending
 * it, and others send it unchanged.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.bean.TopicAttrBean
import com.norvovia.uploadtool.SinkConfigInfoUrlBean
import com.norvovia.utils.HttpParamsUtils
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.bean.MsgSettingBean
import com.vellevik.lib_base.bean.ShopSwitchBean
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.bean.BroadcastReminderSwitchBean
import com.norvovia.bean.BusinessManagerInfoBean
import com.norvovia.bean.IsNewLoginBean
import com.norvovia.bean.JdtAreaBean
import com.norvovia.bean.JdtCategoryBean
import com.norvovia.bean.JdtProjectListBean
import com.norvovia.bean.JdtShopLinkBean
import com.norvovia.bean.JoinJdtBean
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.bean.NewUserBean
import com.norvovia.bean.TinkerUpdateInfo
import com.norvovia.bean.WxAccessTokenBean
import com.norvovia.bean.WxTokenBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import android.webkit.WebSettings
import app.core.AppBootstrap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.CancellationException

/**
 * 네트워크 요청 로직을 담당하는 컴포넌트입니다.
 */
object ApiClient {

    /**
     * Sink Config 정보 요청
     */
    suspend fun getSinkConfigInfoUrl(
        extAction: String,
        params: HashMap<String, String>
    ): BaseResponse<SinkConfigInfoUrlBean> {
        // There is no dispatcher switch here. Unlike the request() wrappers, the call runs in the
        // caller's coroutine context, and any exception raised while building the parameters or
        // sending goes to handleException.
        return try {
            // Reading apiService triggers the lazy creation on first use. Because that happens
            // inside the try, an Exception thrown during creation also becomes an error response
            // instead of reaching the caller.
            val service = apiService
            // The caller's map is sent only after HttpParamsUtils.getHttpParams has processed it.
            // fetchSinkConfig calls the same getFromUrl endpoint with the map unchanged and on
            // Dispatchers.IO, so the two methods are not interchangeable.
            val httpParams = HttpParamsUtils.getHttpParams(params)
            service.getFromUrl(extAction, httpParams)
        } catch (e: Exception) {
            // handleException throws CancellationException back out, so a cancelled caller is not
            // handed a "1000" response.
            handleException(e)
        }
    }

    /**
     * 토픽 속성(여러 타입) 조회
     */
    suspend fun getTopicAttrByTypes(
        zbId: String?,
        topicId: String?,
        types: String?
    ): BaseResponse<List<TopicAttrBean>> {
        // This is the caller-dispatcher counterpart of fetchTopicAttrs, which builds the same map
        // through request(), runs it on Dispatchers.IO and defaults types to a fixed value.
        return try {
            val service = apiService
            // Only zbId gets a default. Null becomes "0", while a null topicId or types is sent as
            // a null map value. Example: (null, "t1", null) produces zbId "0", topicId "t1" and
            // types null.
            val params = mapOf(
                "zbId" to (if (zbId == null) "0" else zbId),
                "topicId" to topicId,
                "types" to types
            )
            service.getTopicAttrByTypes(params)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * 히스토리 토픽 목록 조회
     */
    suspend fun getHistoryTopics(params: HashMap<String, String>): BaseResponse<List<HistoryTopicBean>> {
        // This sends the getHttpParams result to getTopicByVouch on the caller's dispatcher.
        // fetchHistoryTopics hits the same endpoint with the raw map on Dispatchers.IO.
        return try {
            val service = apiService
            val httpParams = HttpParamsUtils.getHttpParams(params)
            service.getTopicByVouch(httpParams)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * 토픽(Topic) 상세 정보 요청
     */
    suspend fun getTopicDetail(topicId: String?): BaseResponse<Any?> {
        // The result type is BaseResponse<Any?>, so callers must cast the data themselves.
        // fetchObjectById is the request()-based counterpart and requires a non-null topicId.
        return try {
            val service = apiService
            // A null topicId is not defaulted. It is sent as a null value under the "topicId" key.
            val params = mapOf("topicId" to topicId)

            // The WebView default user agent is read from AppBootstrap.appContext, so that context
            // must be available before this runs. Because the lookup is inside the try, an
            // exception from it comes back as an error response, the same as a network failure.
            service.getVideoAppConfig(params, WebSettings.getDefaultUserAgent(AppBootstrap.appContext))
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * 통합된 예외 처리 로직
     */
    fun <T> handleException(e: Exception): BaseResponse<T> {
        // This is the shared mapping used by request() and the older wrappers. Worked cases: a
        // ConnectException gives "1001", an UnknownHostException gives "1007", and a
        // SocketTimeoutException gives "1006", because it is not a SocketException and so never
        // reaches the "1005" branch. Gson's MalformedJsonException is an IOException too, but the
        // first branch catches it and gives "1002" with the exception message appended.
        when (e) {
            is CancellationException -> throw e
            is ApiException, is JSONException, is ParseException, is AuthException -> return BaseResponse<T>(
                false,
                "1002",
                null,
                RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
                null
            )

            is ConnectException -> return BaseResponse<T>(
                false,
                "1001",
                null,
                RequestResponseCode.ERROR_CONNECT_MSG,
                null
            )

            is SSLException -> return BaseResponse<T>(
                false,
                "1004",
                null,
                RequestResponseCode.ERROR_SSL_MSG,
                null
            )

            is SocketException -> return BaseResponse<T>(
                false,
                "1005",
                null,
                RequestResponseCode.ERROR_SOCKET_MSG,
                null
            )

            is SocketTimeoutException -> return BaseResponse<T>(
                false,
                "1006",
                null,
                RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                null
            )

            is UnknownHostException -> return BaseResponse<T>(
                false,
                "1007",
                null,
                RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                null
            )

            is IOException -> return BaseResponse<T>(
                false,
                "1003",
                null,
                RequestResponseCode.ERROR_IO_MSG,
                null
            )

            is HttpStatusException -> return BaseResponse<T>(
                false,
                e.code().toString(),
                null,
                e.toString(),
                null
            )

            else -> return BaseResponse<T>(false, "1000", null, e.message, null)
        }
    }



    /**
     * 是否开启商城  进行切换
     */
    suspend fun shopSwitchRequest(
        map: HashMap<String, String>
    ) = try {
        // Compared with fetchShopSwitch, which hits the same isAppMallOpen endpoint, this method
        // sends the getGeneralParams result instead of the raw map. It also stays on the caller's
        // dispatcher, and it maps errors with its own copy of handleException. The return type is
        // inferred from isAppMallOpen's result.
        apiService.isAppMallOpen(
            HttpParamsUtils.getGeneralParams(map)
        )
    } catch (e: Exception) {
        // Branch order matters. ConnectException is a SocketException, and every network type
        // listed here is an IOException. Moving SocketException higher would turn 1001 into 1005,
        // and moving IOException higher would make the 1001 and 1004–1007 branches unreachable. In
        // the first branch, AuthException is the
        // imported MalformedJsonException, not the caught exception.
        when (e) {
            is CancellationException -> throw e
            is ApiException, is JSONException, is ParseException, is AuthException -> BaseResponse(
                isok = false,
                code = "1002",
                data = null,
                msg = RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
                null
            )

            is ConnectException -> BaseResponse(
                isok = false,
                code = "1001",
                data = null,
                msg = RequestResponseCode.ERROR_CONNECT_MSG,
                null
            )

            is SSLException -> BaseResponse(
                isok = false,
                code = "1004",
                data = null,
                msg = RequestResponseCode.ERROR_SSL_MSG,
                null
            )

            is SocketException -> BaseResponse(
                isok = false,
                code = "1005",
                data = null,
                msg = RequestResponseCode.ERROR_SOCKET_MSG,
                null
            )

            is SocketTimeoutException -> BaseResponse(
                isok = false,
                code = "1006",
                data = null,
                msg = RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                null
            )

            is UnknownHostException -> BaseResponse(
                isok = false,
                code = "1007",
                data = null,
                msg = RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                null
            )

            is IOException -> BaseResponse(
                isok = false,
                code = "1003",
                data = null,
                msg = RequestResponseCode.ERROR_IO_MSG,
                null
            )
            is HttpStatusException -> { //匹配到状态码异常
                // The code comes from e.code() rather than a fixed value, so it varies with the
                // thrown exception, and errStr carries the exception's full toString().
                BaseResponse(
                    isok = false,
                    code = e.code().toString(),
                    data = null,
                    msg = e.toString(),
                    null
                )
            }

            else -> {
                // e.message can be null. For an exception created without a message, the response
                // has code "1000" and a null msg, so callers cannot rely on msg being set.
                BaseResponse(
                    isok = false,
                    code = "1000",
                    data = null,
                    msg = e.message,
                    null
                )
            }
        }
    }

    /**
     * This sends the getHttpParams result to isFullscreen on the caller's dispatcher. The catch
     * block below is another hand-kept copy of handleException, so a change to a code or message
     * there has to be repeated here.
     */
    suspend fun httpParamsRequest(
        map: HashMap<String, String>
    ) = try {
        apiService.isFullscreen(
            HttpParamsUtils.getHttpParams(map)
        )
    } catch (e: Exception) {
        // CancellationException is checked first because it is a RuntimeException. Placed any
        // lower, it would land in the else branch as a "1000" response, and the cancellation would
        // be swallowed instead of ending the coroutine.
        when (e) {
            is CancellationException -> throw e
            is ApiException, is JSONException, is ParseException, is AuthException -> BaseResponse(
                isok = false,
                code = "1002",
                data = null,
                msg = RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
                null
            )

            is ConnectException -> BaseResponse(
                isok = false,
                code = "1001",
                data = null,
                msg = RequestResponseCode.ERROR_CONNECT_MSG,
                null
            )

            is SSLException -> BaseResponse(
                isok = false,
                code = "1004",
                data = null,
                msg = RequestResponseCode.ERROR_SSL_MSG,
                null
            )

            is SocketException -> BaseResponse(
                isok = false,
                code = "1005",
                data = null,
                msg = RequestResponseCode.ERROR_SOCKET_MSG,
                null
            )

            is SocketTimeoutException -> BaseResponse(
                isok = false,
                code = "1006",
                data = null,
                msg = RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                null
            )

            is UnknownHostException -> BaseResponse(
                isok = false,
                code = "1007",
                data = null,
                msg = RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                null
            )

            is IOException -> BaseResponse(
                isok = false,
                code = "1003",
                data = null,
                msg = RequestResponseCode.ERROR_IO_MSG,
                null
            )
            is HttpStatusException -> { //匹配到状态码异常
                // e.code() is the HTTP status of the failed reply, so a 404 response yields code
                // "404" rather than one of the fixed codes. msg holds the exception's toString
                // text rather than e.message.
                BaseResponse(
                    isok = false,
                    code = e.code().toString(),
                    data = null,
                    msg = e.toString(),
                    null
                )
            }

            else -> {
                // This branch catches everything the branches above do not match, such as an
                // IllegalStateException thrown by the service. It returns code "1000" with
                // e.message, which may be null.
                BaseResponse(
                    isok = false,
                    code = "1000",
                    data = null,
                    msg = e.message,
                    null
                )
            }
        }
    }

    /**
     * This does the same call as fetchIsNewLogin, but it stays on the caller's dispatcher and maps
     * errors inline instead of going through request().
     */
    suspend fun isNewLoginRequest() =
        try {
            // No caller input exists here. What is sent is exactly what getGeneralParams returns
            // for an empty map.
            apiService.isNewLogin(
                HttpParamsUtils.getGeneralParams(
                    hashMapOf()
                )
            )
        } catch (e: Exception) {
            // The when is the value of the catch block, so each branch either yields a
            // BaseResponse or throws. That keeps the function's inferred type a BaseResponse,
            // matching the try side.
            when (e) {
                is CancellationException -> throw e
                is ApiException, is JSONException, is ParseException, is AuthException -> BaseResponse(
                    isok = false,
                    code = "1002",
                    data = null,
                    msg = RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
                    null
                )

                is ConnectException -> BaseResponse(
                    isok = false,
                    code = "1001",
                    data = null,
                    msg = RequestResponseCode.ERROR_CONNECT_MSG,
                    null
                )

                is SSLException -> BaseResponse(
                    isok = false,
                    code = "1004",
                    data = null,
                    msg = RequestResponseCode.ERROR_SSL_MSG,
                    null
                )

                is SocketException -> BaseResponse(
                    isok = false,
                    code = "1005",
                    data = null,
                    msg = RequestResponseCode.ERROR_SOCKET_MSG,
                    null
                )

                is SocketTimeoutException -> BaseResponse(
                    isok = false,
                    code = "1006",
                    data = null,
                    msg = RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                    null
                )

                is UnknownHostException -> BaseResponse(
                    isok = false,
                    code = "1007",
                    data = null,
                    msg = RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                    null
                )

                is IOException -> BaseResponse(
                    isok = false,
                    code = "1003",
                    data = null,
                    msg = RequestResponseCode.ERROR_IO_MSG,
                    null
                )
                is HttpStatusException -> { //匹配到状态码异常
                    // The code comes from e.code(), not a fixed value.
                    BaseResponse(
                        isok = false,
                        code = e.code().toString(),
                        data = null,
                        msg = e.toString(),
                        null
                    )
                }

                else -> {
                    // This is the same "1000" fallback as in handleException, so msg is null when
                    // the exception carries no message.
                    BaseResponse(
                        isok = false,
                        code = "1000",
                        data = null,
                        msg = e.message,
                        null
                    )
                }
            }
        }

    /*
     * The one LiveApi instance of the app, built on first use; the default Kotlin lazy is
     * synchronized, so concurrent first calls still create one instance. fetchLoginInfo and
     * fetchWxAccessToken return raw bodies and skip request(), so their exceptions reach the caller
     * instead of becoming an error BaseResponse.
     */
    // 延迟创建的接口实例
    val apiService: LiveApi by lazy { NetWorkHttpManager.create(LiveApi::class.java) }

    /* 根据登录的CODE获取微信用户信息
  * */
    suspend fun fetchLoginInfo(params: Map<String, String>): LoginInfoEntity = apiService.getWxUserInfo(params)

    /**
     * 微信信息
     */
    suspend fun fetchWxToken(map: Map<String, String>): BaseResponse<WxTokenBean> = request { apiService.getWxToken(map) }

    //根据accessToken获取微信用户信息
    suspend fun fetchWxAccessToken(params: Map<String, String>): WxAccessTokenBean = apiService.getWxAccessToken(params)

    // 商家权限
    suspend fun fetchPermissionFlag(): BaseResponse<Boolean> = request { apiService.hasJdtInviteRelation() }

    // 获取开关
    suspend fun fetchShopSwitch(map: HashMap<String, String>): BaseResponse<ShopSwitchBean> = request { apiService.isAppMallOpen(map) }

    // 提交开关
    suspend fun submitShopSwitch(map: HashMap<String, String>): BaseResponse<Boolean> = request { apiService.isBottomNavigaOn(map) }

    // new login check
    suspend fun fetchIsNewLogin(): BaseResponse<IsNewLoginBean> = request { apiService.isNewLogin(HttpParamsUtils.getGeneralParams(hashMapOf())) }

    // 上传设备信息
    suspend fun submitDeviceInfo(
        zbId: String,
        userId: String,
        topicId: String,
        appVersion: String,
        playerVersion: String,
        brand: String,
        model: String,
        sysVersion: String,
    ): BaseResponse<Boolean> = withContext(Dispatchers.IO) {
        // withContext(Dispatchers.IO) wraps the whole try, so building the map and making the call
        // both run on the IO pool. A rethrown CancellationException leaves withContext and cancels
        // the caller as usual.
        try {
            // The map keys are the names sent to the server. sysVersion goes out as
            // "systemVersion", so renaming the Kotlin parameter does not change the request, but
            // editing a key does. Every value is a non-null String here, unlike
            // getTopicAttrByTypes.
            val map = mapOf(
                "zbId" to zbId, "userId" to userId, "topicId" to topicId,
                "appVersion" to appVersion, "playerVersion" to playerVersion,
                "brand" to brand, "model" to model, "systemVersion" to sysVersion
            )
            // The catch below maps exceptions thrown by this call, or by building the map, to an
            // error BaseResponse. Nothing after this call inspects the result, so a reply the
            // server itself flags as failed is returned unchanged.
            apiService.getNativeAppGray(map)
        } catch (e: Exception) {
            // ConnectException must stay before SocketException, and all IO subtypes must stay
            // before IOException, for the same reason as in handleException.
            when (e) {
                is CancellationException -> throw e
                is ApiException, is org.json.JSONException, is android.net.ParseException, is AuthException -> {
                    // This mapping repeats handleException. Keep the codes and their order in step
                    // with it, or this endpoint will report failures differently from the rest.
                    BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", ${e.message}", null)
                }

                is ConnectException -> BaseResponse(false, "1001", null, RequestResponseCode.ERROR_CONNECT_MSG, null)
                is javax.net.ssl.SSLException -> BaseResponse(false, "1004", null, RequestResponseCode.ERROR_SSL_MSG, null)
                is java.net.SocketException -> BaseResponse(false, "1005", null, RequestResponseCode.ERROR_SOCKET_MSG, null)
                is java.net.SocketTimeoutException -> BaseResponse(false, "1006", null, RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, null)
                is java.net.UnknownHostException -> BaseResponse(false, "1007", null, RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, null)
                is java.io.IOException -> BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)
                is HttpStatusException -> BaseResponse(false, e.code().toString(), null, e.toString(), null)
                else -> BaseResponse(false, "1000", null, e.message, null)
            }
        }
    }

    // 加入经营导航
    suspend fun fetchJoinJdt(inviteCode: String): BaseResponse<JoinJdtBean> = request { apiService.joinJdt(hashMapOf("inviteCode" to inviteCode)) }

    // 登录查询 Cookie（map）
    suspend fun fetchCookieByMap(map: HashMap<String, String>): BaseResponse<CookieBean> = request { apiService.loginByPhoneV2(map) }

    // 查询 Cookie（map 替代通道）
    suspend fun fetchCookieAlt(map: HashMap<String, String>): BaseResponse<CookieBean> = request { apiService.loginByWeiXin(map) }

    // 查询 Cookie（id）
    suspend fun fetchCookieById(id: String): BaseResponse<CookieBean> = request { apiService.oneClickLoginByPhone(hashMapOf("loginToken" to id)) }

    // 查询 App 匹配链接
    suspend fun fetchMatchLink(map: HashMap<String, String>): BaseResponse<AppMatchLinkBean> = request { apiService.getAppMatchLink(map) }

    // 查询 Cookie（query）
    suspend fun fetchCookieByQuery(map: HashMap<String, String>): BaseResponse<CookieBean> = request { apiService.loginByPhone(map) }

    // PostBody（JSON body）
    suspend fun uploadRequestBody(url: String, requestBody: RequestBody): BaseResponse<String> = request { apiService.postToUrl(url, requestBody) }

    // 消息设置
    suspend fun fetchMsgSetting(json: String): BaseResponse<MsgSettingBean> = request { apiService.saveMsgSetting(json.toRequestBody("application/json".toMediaTypeOrNull())) }

    // 消息设置（map）
    suspend fun fetchMsgSettingByMap(map: HashMap<String, String>): BaseResponse<MsgSettingBean> = request { apiService.scanAppCode(map) }

    // 通用 object 返回
    suspend fun fetchParamsResult(map: HashMap<String, String>): BaseResponse<Any> = request { apiService.sendAccountVerifyCodeV3(map) as BaseResponse<Any> }

    // 通用 String 返回
    suspend fun fetchStringResult(map: HashMap<String, String>): BaseResponse<String> = request { apiService.sendLoginVerifyCode(map) }

    // Tinker 升级
    suspend fun fetchTinkerUpdate(): BaseResponse<TinkerUpdateInfo> = AppManager.TinkerUpdateRequest()()

    // 查询 Cookie（token）
    suspend fun fetchCookieByToken(token: String): BaseResponse<CookieBean> = request { apiService.authWechat(HttpParamsUtils.getHttpParams(hashMapOf("code" to token))) }

    // 查询 Cookie（params map）
    suspend fun fetchCookieFromParams(map: HashMap<String, String>): BaseResponse<CookieBean> = request { apiService.notifyAccountChanged(map) }

    // 后台主页经理信息查询
    suspend fun fetchBusinessManagerInfo(): BaseResponse<BusinessManagerInfoBean> = request { apiService.getBusinessManagerInfo() }

    // 查询是否是新用户
    suspend fun fetchNewUser(map: HashMap<String, String>): BaseResponse<NewUserBean> = request { apiService.checkNormalUser(map) }

    // app 启动配置
    suspend fun fetchAppBasicSetting(): BaseResponse<AppBasicSettingBean> = request { apiService.getAppBasicSetting() }

    // 直播提醒开关
    suspend fun fetchBroadcastSwitch(map: HashMap<String, String>): BaseResponse<BroadcastReminderSwitchBean> = request { apiService.getBroadcastReminderSwitch(map) }

    // app主页底部导航配置信息
    suspend fun fetchBottomNavSetting(zbid: String): BaseResponse<BottomNaviGaSettingBean> = request { apiService.getBottomNavigaSetting(mapOf("zbid" to zbid)) }

    // 历史直播点查询历史直播
    suspend fun fetchHistoryTopic(map: HashMap<String, String>): BaseResponse<HistoryTopicBean> = request { apiService.commandRecognize(map) }

    // 通用 String 返回
    suspend fun fetchStringByMap(map: HashMap<String, String>): BaseResponse<String> = request { apiService.getDomain(HttpParamsUtils.getHttpParams(map)) }

    // 经营导航-地区选择列表
    suspend fun fetchJdtAreas(): BaseResponse<List<JdtAreaBean>> = request { apiService.getJdtCommonAreaList() }

    // 经营导航-类目选择列表
    suspend fun fetchJdtCategories(): BaseResponse<List<JdtCategoryBean>> = request { apiService.getJdtCategoryList() }

    // 经营导航-项目列表
    suspend fun fetchJdtProjects(map: HashMap<String, String>): BaseResponse<JdtProjectListBean> = request { apiService.getJdtProjectPageList(map) }

    // 经营导航-链接
    suspend fun fetchJdtShopLink(): BaseResponse<JdtShopLinkBean> = request { apiService.getJdtShopLink() }

    // 按 id 查询状态
    suspend fun checkStatusById(zbId: String): BaseResponse<Boolean> = request { apiService.isBottomNavigaOn(hashMapOf("zbid" to zbId)) }

    // 消息设置（map）
    suspend fun fetchMsgSettingAlt(map: HashMap<String, String>): BaseResponse<MsgSettingBean> = request { apiService.getMsgSetting(map) }

    // 列表选项（选内容弹框）
    suspend fun fetchLiveItems(map: HashMap<String, String>): BaseResponse<List<LiveItemBean>> = request { apiService.getRecentWatchedLiveRooms(map) }

    // 获取 Sink 配置地址
    suspend fun fetchSinkConfig(url: String, map: HashMap<String, String>): BaseResponse<SinkConfigInfoUrlBean> = request { apiService.getFromUrl(url, map) }

    // 查询直播点属性
    suspend fun fetchTopicAttrs(zbId: String?, account: String, title: String = "1332"): BaseResponse<List<TopicAttrBean>> = request { apiService.getTopicAttrByTypes(mapOf("zbId" to (zbId ?: "0"), "topicId" to account, "types" to title)) }

    //（选内容弹框）查询历史直播点
    suspend fun fetchHistoryTopics(map: HashMap<String, String>): BaseResponse<List<HistoryTopicBean>> = request { apiService.getTopicByVouch(map) }

    //详情
    suspend fun fetchObjectById(topicId: String): BaseResponse<Any> = request { apiService.getVideoAppConfig(mapOf("topicId" to topicId), WebSettings.getDefaultUserAgent(AppBootstrap.appContext)) as BaseResponse<Any> }

    //查询直播点
    suspend fun fetchHistoryTopicByMap(map: HashMap<String, String>): BaseResponse<HistoryTopicBean> = request { apiService.getTopicInfoByLiveUrl(map) }

    //经营导航首页列表: the project page list, paged, with the caller's extra filters
    suspend fun fetchHomePageLayout(pageIndex: Int, pageSize: Int, params: Map<String, String>?): BaseResponse<JdtProjectListBean> = fetchJdtProjects(hashMapOf("pageIndex" to "$pageIndex", "pageSize" to "$pageSize").apply { params?.let { putAll(it) } })

    //历史直播点查询历史直播
    suspend fun fetchHistoryTopicList(map: HashMap<String, String>): BaseResponse<List<HistoryTopicBean>> = request { apiService.getTopicViewingHistory(map) }

    // 在 IO 线程执行请求，异常时转换为带错误码的 BaseResponse
    private suspend inline fun <T> request(crossinline call: suspend () -> BaseResponse<T>): BaseResponse<T> =
        withContext(Dispatchers.IO) {
            // request is inline and takes a crossinline lambda. The lambda is invoked inside
            // withContext's own lambda, where a non-local return is not allowed. Every fetch
            // wrapper that uses it therefore gets the IO dispatcher and the handleException
            // mapping. fetchHomePageLayout reaches this through fetchJdtProjects after merging the
            // paging values with the caller's params, which are added last and win on a clash.
            // Example: pageIndex 2, pageSize 20 and params {"pageSize":"50"} send pageIndex "2"
            // and pageSize "50".
            try {
                // call() runs inside the try, so an exception thrown by the service call or by
                // code inside the lambda ends up in the catch. Parameter helpers passed inside the
                // lambda, such as getHttpParams in fetchStringByMap, are also covered.
                call()
            } catch (e: Exception) {
                // Because handleException rethrows CancellationException, cancelling the caller
                // leaves withContext with that exception instead of returning a "1000" error
                // response.
                handleException(e)
            }
        }
}

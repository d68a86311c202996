package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.bean.MsgSettingBean
import com.vellevik.lib_base.bean.ShopSwitchBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.bean.BroadcastReminderSwitchBean
import com.norvovia.bean.BusinessManagerInfoBean
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.bean.IsNewLoginBean
import com.norvovia.bean.JdtAreaBean
import com.norvovia.bean.JdtCategoryBean
import com.norvovia.bean.JdtProjectListBean
import com.norvovia.bean.JdtShopLinkBean
import com.norvovia.bean.JoinJdtBean
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.bean.NewUserBean
import com.norvovia.bean.TinkerUpdateInfo
import com.norvovia.bean.TopicAttrBean
import com.norvovia.bean.WxAccessTokenBean
import com.norvovia.bean.WxTokenBean
import com.norvovia.uploadtool.SinkConfigInfoUrlBean
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONException

/**
 * Shared entry point for the live-stream APIs. The service proxy is built on first use; the
 * default Kotlin lazy is synchronized, so concurrent first calls still create one instance.
 * fetchLoginInfo and fetchWxAccessToken return raw bodies and skip request(), so their exceptions
 * reach the caller instead of becoming an error BaseResponse.
 */
object ApiClient {
    // 延迟创建的接口实例
    private val apiService by lazy { NetWorkHttpManager.create(LiveApi::class.java) }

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
    suspend fun fetchPermissionFlag(): BaseResponse<Boolean> = request { apiService.getPermissionFlag() }

    // 获取开关
    suspend fun fetchShopSwitch(map: HashMap<String, String>): BaseResponse<ShopSwitchBean> = request { apiService.getShopSwitch(map) }

    // 提交开关
    suspend fun submitShopSwitch(map: HashMap<String, String>): BaseResponse<Boolean> = request { apiService.getShopSwitch2(map) }

    // new login check
    suspend fun fetchIsNewLogin(): BaseResponse<IsNewLoginBean> = request { apiService.getIsNewLogin() }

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
        // Any failure, including a failure while building the map, is returned as a failed
        // BaseResponse and is never thrown.
        try {
            // The parameter sysVersion is sent under the key "systemVersion"; the other keys match
            // their parameter names.
            val map = mapOf(
                "zbId" to zbId, "userId" to userId, "topicId" to topicId,
                "appVersion" to appVersion, "playerVersion" to playerVersion,
                "brand" to brand, "model" to model, "systemVersion" to sysVersion
            )
            // Unlike the other calls this does not go through request(), so the map is built
            // inside the try and the call runs on the IO dispatcher from withContext above.
            apiService.getNativeAppGray(map)
        } catch (e: Exception) {
            // ConnectException must stay before SocketException, and all IO subtypes must stay
            // before IOException, for the same reason as in errorResponse.
            when (e) {
                is ApiException, is org.json.JSONException, is android.net.ParseException, is AuthException -> {
                    // This mapping repeats errorResponse. Keep the codes and their order in step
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
    suspend fun fetchJoinJdt(topicId: String): BaseResponse<JoinJdtBean> = request { apiService.getJoinJdt(topicId) }

    // 登录查询 Cookie（map）
    suspend fun fetchCookieByMap(map: HashMap<String, String>): BaseResponse<CookieBean> = request { apiService.getCookie(map) }

    // 查询 Cookie（map 替代通道）
    suspend fun fetchCookieAlt(map: HashMap<String, String>): BaseResponse<CookieBean> = request { apiService.getCookie2(map) }

    // 查询 Cookie（id）
    suspend fun fetchCookieById(id: String): BaseResponse<CookieBean> = request { apiService.getCookie3(id) }

    // 查询 App 匹配链接
    suspend fun fetchMatchLink(map: HashMap<String, String>): BaseResponse<AppMatchLinkBean> = request { apiService.getAppMatchLink(map) }

    // 查询 Cookie（query）
    suspend fun fetchCookieByQuery(map: HashMap<String, String>): BaseResponse<CookieBean> = request { apiService.getCookieByQuery(map) }

    // PostBody（JSON body）
    suspend fun uploadRequestBody(url: String, requestBody: RequestBody): BaseResponse<String> = request { apiService.getPostBody(url, requestBody) }

    // 消息设置
    suspend fun fetchMsgSetting(topicId: String): BaseResponse<MsgSettingBean> = request { apiService.getMsgSetting(topicId) }

    // 消息设置（map）
    suspend fun fetchMsgSettingByMap(map: HashMap<String, String>): BaseResponse<MsgSettingBean> = request { apiService.getMsgSettingByMap(map) }

    // 通用 object 返回
    suspend fun fetchParamsResult(map: HashMap<String, String>): BaseResponse<Any> = request { apiService.getRequestDataParams(map) as BaseResponse<Any> }

    // 通用 String 返回
    suspend fun fetchStringResult(map: HashMap<String, String>): BaseResponse<String> = request { apiService.getRequestDataParams2(map) as BaseResponse<String> }

    // Tinker 升级
    suspend fun fetchTinkerUpdate(): BaseResponse<TinkerUpdateInfo> = request { apiService.tinkerUpdateCheck() }

    // 查询 Cookie（token）
    suspend fun fetchCookieByToken(token: String): BaseResponse<CookieBean> = request { apiService.getCookie2(token) }

    // 查询 Cookie（params map）
    suspend fun fetchCookieFromParams(map: HashMap<String, String>): BaseResponse<CookieBean> = request { apiService.getCookie(map) }

    // 后台主页经理信息查询
    suspend fun fetchBusinessManagerInfo(): BaseResponse<BusinessManagerInfoBean> = request { apiService.getBusinessManagerInfo() }

    // 查询是否是新用户
    suspend fun fetchNewUser(map: HashMap<String, String>): BaseResponse<NewUserBean> = request { apiService.getIsNewLogin(map) }

    // app 启动配置
    suspend fun fetchAppBasicSetting(): BaseResponse<AppBasicSettingBean> = request { apiService.getAppBasicSettingInfo() }

    // 直播提醒开关
    suspend fun fetchBroadcastSwitch(map: HashMap<String, String>): BaseResponse<BroadcastReminderSwitchBean> = request { apiService.getBroadcastReminderSwitchInfo(map) }

    // app主页底部导航配置信息
    suspend fun fetchBottomNavSetting(topicId: String): BaseResponse<BottomNaviGaSettingBean> = request { apiService.getBottomNaviGa(topicId) }

    // 历史直播点查询历史直播
    suspend fun fetchHistoryTopic(map: HashMap<String, String>): BaseResponse<HistoryTopicBean> = request { apiService.getHistoryTopics(map) }

    // 通用 String 返回
    suspend fun fetchStringByMap(map: HashMap<String, String>): BaseResponse<String> = request { apiService.getRequestDataParams(map) as BaseResponse<String> }

    // 经营导航-地区选择列表
    suspend fun fetchJdtAreas(): BaseResponse<List<JdtAreaBean>> = request { apiService.getJdtAreaList() }

    // 经营导航-类目选择列表
    suspend fun fetchJdtCategories(): BaseResponse<List<JdtCategoryBean>> = request { apiService.getJdtCategoryList() }

    // 经营导航-项目列表
    suspend fun fetchJdtProjects(map: HashMap<String, String>): BaseResponse<JdtProjectListBean> = request { apiService.getJdtProjectList(map) }

    // 经营导航-链接
    suspend fun fetchJdtShopLink(): BaseResponse<JdtShopLinkBean> = request { apiService.getJdtShopLink() }

    // 按 id 查询状态
    suspend fun checkStatusById(zbId: String): BaseResponse<Boolean> = request { apiService.getShopSwitch2(zbId) }

    // 消息设置（map）
    suspend fun fetchMsgSettingAlt(map: HashMap<String, String>): BaseResponse<MsgSettingBean> = request { apiService.getMsgSettingByMap(map) }

    // 列表选项（选内容弹框）
    suspend fun fetchLiveItems(map: HashMap<String, String>): BaseResponse<List<LiveItemBean>> = request { apiService.fetchLiveItemList(map) }

    // 获取 Sink 配置地址
    suspend fun fetchSinkConfig(zbId: String, map: HashMap<String, String>): BaseResponse<SinkConfigInfoUrlBean> = request { apiService.fetchSinkConfigInfo(zbId, map) }

    // 查询直播点属性
    suspend fun fetchTopicAttrs(zbId: String?, account: String, title: String = "1332"): BaseResponse<List<TopicAttrBean>> = request { apiService.getTopicAttrs(zbId, account, title) }

    //（选内容弹框）查询历史直播点
    suspend fun fetchHistoryTopics(map: HashMap<String, String>): BaseResponse<List<HistoryTopicBean>> = request { apiService.fetchHistoryTopicList(map) }

    //详情
    suspend fun fetchObjectById(zbId: String): BaseResponse<Any> = request { apiService.getTopicsModel(zbId) as BaseResponse<Any> }

    //查询直播点
    suspend fun fetchHistoryTopicByMap(map: HashMap<String, String>): BaseResponse<HistoryTopicBean> = request { apiService.getTopics(map) }

    //历史直播点查询历史直播
    suspend fun fetchHistoryTopicList(map: HashMap<String, String>): BaseResponse<List<HistoryTopicBean>> = request { apiService.getHistoryTopicList(map) }

    // 在 IO 线程执行请求，异常时转换为带错误码的 BaseResponse
    private suspend inline fun <T> request(crossinline call: suspend () -> BaseResponse<T>): BaseResponse<T> =
        withContext(Dispatchers.IO) {
            // crossinline is required because call runs inside the withContext lambda, where a
            // non-local return from the caller is not allowed.
            try {
                // The endpoint's own BaseResponse is returned unchanged on success, including
                // responses where the server reports a failure itself.
                call()
            } catch (e: Exception) {
                // Only Exception subclasses are converted; Errors still propagate to the caller.
                errorResponse(e)
            }
        }

    /**
     * Branch order matters: a when takes the first matching type. ConnectException is a
     * SocketException, and SSLException, SocketException, SocketTimeoutException and
     * UnknownHostException are all IOExceptions, so the specific cases must stay above the
     * IOException case or they would all be reported as "1003". Every error response has success
     * false and null data.
     */
    private fun <T> errorResponse(e: Exception): BaseResponse<T> = when (e) {
        is ApiException, is JSONException, is ParseException, is AuthException -> {
            // The exception message is appended after a comma. A null message prints as the text
            // "null", for example ERROR_PARSE_MSG + ", null".
            BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", ${e.message}", null)
        }

        is ConnectException -> BaseResponse(false, "1001", null, RequestResponseCode.ERROR_CONNECT_MSG, null)
        is SSLException -> BaseResponse(false, "1004", null, RequestResponseCode.ERROR_SSL_MSG, null)
        is SocketException -> BaseResponse(false, "1005", null, RequestResponseCode.ERROR_SOCKET_MSG, null)
        is SocketTimeoutException -> BaseResponse(false, "1006", null, RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, null)
        is UnknownHostException -> BaseResponse(false, "1007", null, RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, null)
        is IOException -> BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)
        is HttpStatusException -> BaseResponse(false, e.code().toString(), null, e.toString(), null)
        else -> BaseResponse(false, "1000", null, e.message, null)
    }
}

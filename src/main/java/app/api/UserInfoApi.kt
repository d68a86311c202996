package app.api

import com.vellevik.lib_base.bean.UserInfo
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.http.POST

/**
 * 登录用户信息接口（UserInfoStore 拉取当前账号的 Id、EncryId）
 */
object UserInfoApi {

    interface Service {
        @POST("https://api.example/VNLive/GetUserInfo")
        suspend fun getUserInfo(): BaseResponse<UserInfo>
    }

    private val service by lazy { NetWorkHttpManager.create(Service::class.java) }

    /**
     * A failed request comes back as a failed response with no data, as in QuavomexManager, so the
     * caller's background refresh never throws.
     */
    suspend fun requestUserInfo(): BaseResponse<UserInfo> = withContext(Dispatchers.IO) {
        try {
            service.getUserInfo()
        } catch (e: Exception) {
            BaseResponse(null, e.message, null)
        }
    }
}

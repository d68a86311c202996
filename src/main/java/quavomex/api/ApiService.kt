/*
 * Declares Retrofit suspend calls for the short-drama screens, covering collecting, points and
 * sign settings, category names, watch records, unlock reports and paged drama lists. Every
 * annotation carries an absolute URL, so the Retrofit base URL plays no part. Every result comes
 * wrapped in BaseResponse with a nullable payload, which callers must check before use.
 */
package quavomex.api

import com.vellevik.lib_base.network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import vzan.live.chuan_shan_jia.bean.QuavomexPointsConfigBean
import vzan.live.chuan_shan_jia.bean.QuavomexReportUnlockData
import vzan.live.chuan_shan_jia.bean.QuavomexSignBean
import vzan.live.chuan_shan_jia.bean.ShortPlayListBean
import vzan.live.chuan_shan_jia.bean.UpdateRecordsBean

/**
 * 短剧接口（收藏、签到与积分配置、观看记录、解锁上报、短剧列表）
 */
interface ApiService {

    /** 收藏 / 取消收藏：dramaId, dramaTitle, dramaCover, operate("1" 收藏, "0" 取消) */
    @POST("https://app-api.example/v1/drama/collect")
    suspend fun submitParams(@Body map: Map<String, String>): BaseResponse<Any?>

    /** 已收藏的短剧 id */
    @GET("https://app-api.example/v1/drama/collect/ids")
    suspend fun fetchIds(): BaseResponse<ArrayList<Long>?>

    /**
     * The query map is sent as is. The payload holds the ad-points switch, count and title.
     */
    @GET("https://app-api.example/v1/drama/points/config")
    suspend fun fetchPointsConfig(@QueryMap map: Map<String, String>): BaseResponse<QuavomexPointsConfigBean?>

    /** 免费集数、看广告解锁集数与观看上报间隔 */
    @GET("https://app-api.example/v1/drama/sign")
    suspend fun fetchSignInfo(): BaseResponse<QuavomexSignBean?>

    /** 直播间已开放的短剧类别名：zbId, names */
    @POST("https://app-api.example/v1/drama/gray/names")
    suspend fun queryNames(@Body map: HashMap<String, String?>): BaseResponse<ArrayList<String>?>

    /**
     * The whole record bean becomes the request body through the Retrofit instance's converter.
     */
    @POST("https://app-api.example/v1/drama/records")
    suspend fun uploadRecords(@Body bean: UpdateRecordsBean): BaseResponse<Any?>

    /**
     * Reports one ad-unlocked episode as a drama id plus an episode number. The payload is typed
     * Any?, so nothing specific comes back.
     */
    @POST("https://app-api.example/v1/drama/unlock/report")
    suspend fun reportUnlock(@Body data: QuavomexReportUnlockData): BaseResponse<Any?>

    /**
     * The query map goes out unchanged, and the rows come back inside ShortPlayListBean.
     */
    @GET("https://app-api.example/v1/drama/list")
    suspend fun fetchShortPlayList(@QueryMap map: Map<String, String>): BaseResponse<ShortPlayListBean?>

    /** 收藏列表分页：pageIndex, pageSize */
    @GET("https://app-api.example/v1/drama/collect/page")
    suspend fun fetchShortPlayPage(@QueryMap map: Map<String, String>): BaseResponse<ShortPlayListBean?>
}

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

/**
 * 네트워크 요청 로직을 담당하는 컴포넌트입니다.
 */
object ApiClient {

    /**
     * Sink Config 정보 요청
     */
    suspend fun getSinkConfigInfoUrl(
        extAction: String?,
        params: HashMap<String, String?>
    ): BaseResponse<SinkConfigInfoUrlBean> {
        return try {
            val service = ApiServiceHolder.getApiService()
            val httpParams = HttpParamsUtils.getHttpParams(params)
            // A null service throws NullPointerException here, and the catch turns it into a code
            // "1000" response instead of letting it escape.
            service!!.getFromUrl(extAction, httpParams)
        } catch (e: Exception) {
            // Every failure comes back as a BaseResponse with success false and null data, so
            // callers check the result rather than catch.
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
        return try {
            val service = ApiServiceHolder.getApiService()
            // A missing zbId is sent as "0", while a null topicId or types is passed on as null.
            val params = mapOf(
                "zbId" to (if (zbId == null) "0" else zbId),
                "topicId" to topicId,
                "types" to types
            )
            service!!.getTopicAttrByTypes(params)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * 히스토리 토픽 목록 조회
     */
    suspend fun getHistoryTopics(params: HashMap<String?, String?>): BaseResponse<List<HistoryTopicBean>> {
        return try {
            val service = ApiServiceHolder.getApiService()
            val httpParams = HttpParamsUtils.getHttpParams(params)
            service!!.getTopicByVouch(httpParams)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * 토픽(Topic) 상세 정보 요청
     */
    suspend fun getTopicDetail(topicId: String?): BaseResponse<Any?> {
        return try {
            val service = ApiServiceHolder.getApiService()
            val params = mapOf("topicId" to topicId)

            service!!.getVideoAppConfig(params)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * 통합된 예외 처리 로직
     */
    fun <T> handleException(e: Exception): BaseResponse<T> {
        // Branch order matters because `when` takes the first match. ConnectException is a
        // SocketException, and SSL, timeout and unknown-host errors are all IOExceptions, so each
        // specific branch must stay above its parent or it would be reported under the broader
        // code. HTTP status errors use the status itself as the code, so 404 becomes "404".
        // Parse-type errors append e.message, which reads "null" when there is none.
        when (e) {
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
}

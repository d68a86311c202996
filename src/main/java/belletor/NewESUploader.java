/*
 * Sends log payloads to a log server through a short-lived upload URL that it first asks the
 * server for. The constructor maps the environment name to a server domain. Each sendJsonPost call
 * may first refresh the URL through updateUploadUrl. It then percent-encodes the body and POSTs it
 * through upload. expiresSec, thresholdSec and url are shared state between these calls: the
 * refresh writes them, and both sendJsonPost and upload read them.
 */
package belletor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.vellevik.lib_base.network.ServerRedirect;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewESUploader implements ESUploader {

    /**
     * Tag passed to NativeLog for the body-logging lines in sendJsonPost.
     */
    private String tag;
    private String logServerDomain;
    /**
     * Expiry time of the current upload URL in seconds, as reported by the server; 0 means no
     * usable URL and forces a refresh.
     */
    private int expiresSec = 0;
    /**
     * Lifetime of the current URL in seconds, as the server's expires minus its now; for example
     * 1600 minus 1000 gives 600.
     */
    private int thresholdSec = 0;
    private StringSupplier authorizationSupplier;
    /**
     * Upload endpoint from the last successful refresh, or null; upload refuses to send while it
     * is null.
     */
    private String url;
    private String topicId;
    private String userId;
    private String streamId;

    public NewESUploader(String tag, String logServerEnvironment, String topicId, String userId, String streamId, StringSupplier authorizationSupplier) {
        this.tag = tag;
        // Any environment name other than prod, pre or test, including a misspelled one, falls
        // through to the dev domain; a null name throws here.
        if (logServerEnvironment.equals("prod")) {
            this.logServerDomain = "lg.logserver.example";
        } else if (logServerEnvironment.equals("pre")) {
            this.logServerDomain = "lg-pre.logserver.example";
        } else if (logServerEnvironment.equals("test")) {
            this.logServerDomain = "lg-test.logserver.example";
        } else {
            this.logServerDomain = "lg-dev.logserver.example";
        }
        this.topicId = topicId;
        this.userId = userId;
        this.streamId = streamId;
        this.authorizationSupplier = authorizationSupplier;
    }

    /**
     * URLEncoder produces form encoding, so spaces come out as "+"; they are rewritten to %20. A
     * literal backslash followed by n, which encodes as %5Cn, becomes an encoded newline. For
     * example "a b\n" becomes "a%20b%0A".
     */
    public static String encodeUriComponent(String input) throws Exception {
        return URLEncoder.encode(input, StandardCharsets.UTF_8.name())
                .replace("%5Cn", "%0A")
                .replace("+", "%20");
    }
    /**
     * Asks the server for the upload URL of this topic, user and stream, and stores the URL and
     * its timing. On any failure the fields keep the reset values set by sendJsonPost.
     */
    private void updateUploadUrl(){
        // 构建URL
        String urlString = ServerRedirect.rewrite(String.format("https://%s/log/usertrack_list?topicId=%s&userId=%s&streamId=%s", logServerDomain, topicId, userId, streamId));
        HttpURLConnection connection = null;
        try {
            // 创建连接
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // The authorization value is fetched fresh on every refresh, not cached.
            connection.setRequestProperty("Authorization", authorizationSupplier.get());
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int responseCode = connection.getResponseCode();
            NativeLog.d("default", " url:" + urlString + "响应码：" + responseCode);
            // getInputStream throws for HTTP error statuses, so an error response ends up in the
            // catch block and the URL stays null.
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            String line;
            StringBuilder response = new StringBuilder();
            while ((line = in.readLine()) != null) {
                response.append(line).append("\n");
            }
            NativeLog.d("default", "返回结果：" + response);

            // 转换为String
            String jsonString = response.toString();

            // 关闭资源连接
            in.close();
            // 解析JSON数据
            JSONObject jsonResponse = new JSONObject(jsonString);

            // 检查响应的状态
            if (jsonResponse.optBoolean("isok", false) && jsonResponse.optInt("code", -1) == 0) {
                JSONArray dataObjArray = jsonResponse.optJSONArray("dataObj");

                // 遍历数据，查找type为2的对象
                for (int i = 0; i < dataObjArray.length(); i++) {
                    JSONObject dataItem = dataObjArray.getJSONObject(i);
                    // The first entry with type 2 wins; later entries are ignored.
                    if (dataItem.optInt("type", -1) == 2) {
                        // 获取所需的数据
                        expiresSec = dataItem.optInt("expires", 0);
                        int nowSec = dataItem.optInt("now", 0);
                        thresholdSec = expiresSec - nowSec;
                        this.url = dataItem.optString("url", null);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so callers detect failure only by url
            // remaining null.
            e.printStackTrace();
        } finally {
            // 确保连接被关闭
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns true only when the POST completes and the response body can be read; a null URL, an
     * exception or an HTTP error status gives false.
     */
    private boolean upload(String postBody) {
        if (url == null) {
            NativeLog.e("default", "url is invalid, upload fail");
            return false;
        }
        // 建立连接
        HttpURLConnection connection = null;
        try {
            // 创建连接
            URL url2 = new URL(url);
            connection = (HttpURLConnection) url2.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            try (OutputStream outputStream = connection.getOutputStream()) {
                byte[] postBodyBytes = postBody.getBytes(StandardCharsets.UTF_8);
                outputStream.write(postBodyBytes, 0, postBodyBytes.length);
            }
            int responseCode = connection.getResponseCode();
            NativeLog.d("default", " url:" + url + "响应码：" + responseCode);
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            String line;
            StringBuilder response = new StringBuilder();
            while ((line = in.readLine()) != null) {
                response.append(line).append("\n");
            }
            NativeLog.d("default", "返回结果：" + response);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 确保连接被关闭
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }

    @Override
    public boolean sendJsonPost(String jsonBody) {
        long nowSec = System.currentTimeMillis() / 1000;
        // 临界值前50%更新，超过临界值也不能用了
        if (expiresSec == 0 || expiresSec - nowSec < thresholdSec * 0.5) {
            // The fields are cleared before the refresh, so a failed refresh leaves expiresSec at
            // 0 and the next call tries again.
            expiresSec = 0;
            thresholdSec = 0;
            url = null;
            updateUploadUrl();
        }
        try {
            NativeLog.d(tag, " url:" + url + " before encodeUriComponent body:" + jsonBody);
            // The body is sent percent-encoded as text/plain, not as raw JSON.
            jsonBody = encodeUriComponent(jsonBody);
            NativeLog.d(tag, " url:" + url + " size:" + jsonBody.length() + " after encodeUriComponent body:" + jsonBody);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return upload(jsonBody);
    }
}

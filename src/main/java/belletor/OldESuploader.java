/*
 * Posts each JSON body unchanged to one fixed URL given at construction, with no token refresh.
 * The public sendJsonPost logs the body and hands off to the private overload, which does the HTTP
 * exchange. It reports true only when the server's response can be read back; exceptions and error
 * statuses give false.
 */
package belletor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class OldESuploader implements ESUploader {

    private final String tag;
    private final String uploadUrl;

    public OldESuploader(String tag, String uploadUrl) {
        this.tag = tag;
        this.uploadUrl = uploadUrl;
    }

    @Override
    public boolean sendJsonPost(String jsonBody) {
        NativeLog.d(tag, " url:" + uploadUrl + " body:" + jsonBody);
        return sendJsonPost(this.uploadUrl, jsonBody);
    }

    /**
     * Timeouts of 5000 ms apply to both connecting and reading. An HTTP error status makes
     * getInputStream throw, which lands in the catch and returns false.
     */
    private boolean sendJsonPost(String urlString, String jsonBody) {
        HttpURLConnection connection = null;
        try {
            // 创建连接
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            try (OutputStream outputStream = connection.getOutputStream()) {
                byte[] postBodyBytes = jsonBody.getBytes(StandardCharsets.UTF_8);
                outputStream.write(postBodyBytes, 0, postBodyBytes.length);
            }
            int responseCode = connection.getResponseCode();
            NativeLog.d("default", "响应码：" + responseCode);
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
}

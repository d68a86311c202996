/*
 * Holds static helpers for the current time, reflective field dumps and log-server URL building.
 * getLogServerUrl produces the base URL from a LogServerConfig, and buildLogUploadUrl appends a
 * bury_content query built from the stream id and the operation type.
 */
package belletor;

import com.vellevik.lib_base.network.ServerRedirect;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {
    public Utils() {
    }

    public static long getNowMs() {
        Date d = new Date();
        return d.getTime();
    }

    public static String getNowTimeOfDay() {
        return getTimeOfDay(new Date());
    }

    public static String getTimeOfDay(Date d) {
        if (d == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * Only public fields are read, including inherited ones. Fields that cannot be read are
     * skipped, and a null object gives an empty map.
     */
    public static Map<String, Object> objectToMap(Object object) {
        Map<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Field[] fields = object.getClass().getFields();
        for (Field field : fields) {
            try {
                map.put(field.getName(), field.get(object));
            } catch (Exception e) {
                // 忽略无法读取的字段
            }

            }
        return map;
    }
    public static String buildLogUploadUrl(LogServerConfig logServerConfig, String streamId, String operateType) {
        String logUrl = getLogServerUrl(logServerConfig);
        String content = getBuryContent(streamId, operateType);
        String url = logUrl + "?bury_content=" + content;
        System.out.println("build log upload url: " + url);
        return url;
    }
    /**
     * For a stream id of s1 and PLAY, this gives stream_s1-play_stat.
     */
    private static String getBuryContent(String streamId, String operateType) {
        String tmpBuryContent = streamId + "-" + operateType.toLowerCase(Locale.ROOT);
        String content = "stream_" + tmpBuryContent + "_stat";
        System.out.println("bury content: " + content);
        return content;
    }
    public static String getDomainFromUrl(String url) {
        // 检查输入URL是否为空
        if (url == null || url.isEmpty()) {
            return "";
        }

        // 查找 "://" 的位置，用以定位协议部分
        int protocolIndex = url.indexOf("://");
        if (protocolIndex == -1) {
            return "";  // 如果没有找到协议部分，返回空字符串
        }

        // 切片到 "://" 之后的部分
        url = url.substring(protocolIndex + 3);

        // 查找第一个斜杠 "/"，用以确定域名的结束位置
        int slashIndex = url.indexOf("/");
        if (slashIndex == -1) {
            return url;  // 如果没有找到斜杠，整个剩余部分就是域名
        } else {
            return url.substring(0, slashIndex);  // 提取从开始到第一个斜杠前的内容
        }
    }
    public static String getLogServerUrl(LogServerConfig logServerConfig) {
        String scheme = logServerConfig.secure ? "https" : "http";

        // 设置默认端口
        int port = logServerConfig.port;
        // A zero or negative port falls back to 443 for secure and 80 for plain.
        if (port <= 0) {
            port = logServerConfig.secure ? 443 : 80;
        }
        String path = logServerConfig.path.replace("//", "/");
        path = path.replaceAll("^/|/$", "");  // 去除首尾的斜杠

        // 构建最终的URL
        String logServerUrl = ServerRedirect.rewrite(String.format("%s://%s:%s/%s", scheme, logServerConfig.domain, port, path));

        System.out.println("log server url: " + logServerUrl);

        return logServerUrl;
    }
}

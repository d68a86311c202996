package belletor;

/**
 * 日志服务地址，Utils.getLogServerUrl 拼成 scheme://domain:port/path。port 小于等于 0 时取协议默认端口。
 */
public class LogServerConfig {
    public String domain = "";
    public int port = 0;
    public boolean secure = true;
    public String path = "";
}

package belletor;

/**
 * 播放器配置中的一节，随 VPlayerConfig 从 JSON 读入并原样带回。
 */
public class RtcConfig {
}

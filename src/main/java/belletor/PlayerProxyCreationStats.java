package belletor;

/**
 * 播放器代理创建耗时，与播放器创建耗时同形（collectedInfo 为采集的起止时间，Logger 据此算出 start、end、elapsedMs 后清空它）。
 */
public class PlayerProxyCreationStats extends PlayerCreationStats {
}

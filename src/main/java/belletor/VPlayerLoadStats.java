package belletor;

/**
 * 播放器加载的统计，onVPlayerLoad 时放进当前播放器信息。
 */
public class VPlayerLoadStats {
}

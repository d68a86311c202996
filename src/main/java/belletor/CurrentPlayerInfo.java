/*
 * Plain holder for a player's load and creation stats and its source URL, type and domain.
 */
package belletor;

/**
 * 当前播放器的信息，随每条日志记录上传。
 */
public class CurrentPlayerInfo {
    public VPlayerLoadStats vplayerLoad;
    public PlayerCreationStats playerCreation;
    public PlayerProxyCreationStats playerProxyCreation;
    public String srcUrl;
    public String srcType;
    public String srcDomain;
}

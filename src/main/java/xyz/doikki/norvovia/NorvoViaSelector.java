/*
 * Picks the playback engine for one NorvoViaSource and swaps it on failure. The source type
 * selects an ordered list of player types from PLAYER_TYPE_TABLE, and the first entry is used.
 * Acting as the view's PlayerFactory, createPlayer builds the engine for currentPlayerType_, and
 * every NorvoVia call goes to the current NorvoViaProxy. Proxy events are relayed to the single
 * registered listener. Errors either pass through or cause the next type in the list to be tried
 * with a freshly built proxy that keeps the old volume, mute and loop flags.
 */
package xyz.doikki.norvovia;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belletor.Logger;

import xyz.doikki.videoplayer.ijk.IjkPlayer;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class NorvoViaSelector extends PlayerFactory<AbstractPlayer> implements NorvoVia {
    public static final int PLAYER_TYPE_IJK = 0;
    public static final int PLAYER_TYPE_EXO = 1;
    public static final int PLAYER_TYPE_AGORA = 2;

    /**
     * Maps a source type to the player types to try, in order; a type with one entry has no
     * fallback. For keys absent here, getPlayerTypeTable returns null.
     */
    private static final Map<String, int[]> PLAYER_TYPE_TABLE = new HashMap<String, int[]>() {{
        put(NorvoViaSource.TYPE_AGORA_RTE, new int[]{PLAYER_TYPE_AGORA});
        put(NorvoViaSource.TYPE_HLS, new int[]{PLAYER_TYPE_EXO, PLAYER_TYPE_IJK});
        put(NorvoViaSource.TYPE_FLV, new int[]{PLAYER_TYPE_EXO, PLAYER_TYPE_IJK});
        put(NorvoViaSource.TYPE_RTMP, new int[]{PLAYER_TYPE_EXO, PLAYER_TYPE_IJK});
    }};

    private final NorvoViaSource source_;
    private final NorvoViaView norvoViaView_;

    /**
     * Replaced on each retry by createProxy, so the delegating methods reach the newest proxy.
     */
    private NorvoViaProxy proxy_;
    /**
     * Read by createPlayer and getNextPlayerType. It must be updated before createProxy so that
     * the rebuilt proxy gets the new engine.
     */
    private int currentPlayerType_;
    /**
     * Only one outside listener is kept; AddEventListener overwrites any earlier one.
     */
    private NorvoViaEventListener eventListener_;

    public NorvoViaSelector(NorvoViaSource source, NorvoViaView norvoViaView) {
        source_ = source;
        norvoViaView_ = norvoViaView;
        // Requires source.type to be a PLAYER_TYPE_TABLE key, which isSupportedType tests;
        // otherwise the lookup gives null and indexing it fails. The type is chosen before the
        // proxy exists and before the view is handed this factory.
        int[] types = getPlayerTypeTable();
        currentPlayerType_ = types[0];
        createProxy();
        norvoViaView_.setPlayerFactory(this);
    }

    /**
     * Destroys any previous proxy before building the new one, so two proxies are not left running
     * on the same view. The attached listener forwards every event to eventListener_ except
     * errors, which go through the retry logic below.
     */
    private void createProxy() {
        if (proxy_ != null) {
            proxy_.Destroy();
        }
        proxy_ = new NorvoViaProxy(source_, norvoViaView_);
        proxy_.AddEventListener(new NorvoViaEventListener() {
            @Override
            public void OnCanPlayThrough() {
                if (eventListener_ != null) eventListener_.OnCanPlayThrough();
            }

            @Override
            public void OnError(int code, String msg) {
                Logger.logE("player error, sourceType=" + source_.type
                        + " currentPlayerType=" + currentPlayerType_
                        + " code=" + code + " msg=" + msg);

                // Errors matched by isNotNextPlayer are reported at once, and no other engine is
                // tried for them.
                if (isNotNextPlayer(currentPlayerType_, code, msg)) {
                    Logger.logE("stream not found, skip retry");
                    if (eventListener_ != null) eventListener_.OnError(code, msg);
                    return;
                }

                int nextType = getNextPlayerType();
                if (nextType >= 0) {
                    Logger.logE("retry with playerType=" + nextType);
                    currentPlayerType_ = nextType;

                    // 保存当前播放状态
                    float volume = proxy_.volume_;
                    boolean muted = proxy_.isMuted_;
                    boolean loop = proxy_.isLoop_;

                    // 重建 Proxy（工厂方法会根据 currentPlayerType_ 创建对应 SDK）
                    createProxy();

                    // 恢复播放状态
                    proxy_.volume_ = volume;
                    proxy_.isMuted_ = muted;
                    proxy_.isLoop_ = loop;

                    // Playback restarts on the new proxy, whose errors come back through this same
                    // handler, so a list such as {EXO, IJK} is walked until it ends.
                    proxy_.Play(null);
                } else {
                    // The outside listener sees the error only once the list has no further entry.
                    Logger.logE("all player types exhausted, retry done");
                    if (eventListener_ != null) eventListener_.OnError(code, msg);
                }
            }

            @Override
            public void OnEof() {
                if (eventListener_ != null) eventListener_.OnEof();
            }

            @Override
            public void OnPause() {
                if (eventListener_ != null) eventListener_.OnPause();
            }

            @Override
            public void OnPlay() {
                if (eventListener_ != null) eventListener_.OnPlay();
            }

            @Override
            public void OnPlaying() {
                if (eventListener_ != null) eventListener_.OnPlaying();
            }

            @Override
            public void OnTimeUpdate(long timeMS) {
                if (eventListener_ != null) eventListener_.OnTimeUpdate(timeMS);
            }

            @Override
            public void OnWaiting() {
                if (eventListener_ != null) eventListener_.OnWaiting();
            }
        });
    }

    /**
     * Returns the entry after currentPlayerType_ in the table list, or -1. Example for hls {EXO,
     * IJK}: with current EXO it returns IJK; with current IJK, the last entry, the loop stops
     * before reaching it, giving -1. A one-entry list such as agora-rte never enters the loop.
     */
    private int getNextPlayerType() {
        int[] types = getPlayerTypeTable();
        for (int i = 0; i < types.length - 1; i++) {
            if (types[i] == currentPlayerType_) {
                return types[i + 1];
            }
        }
        return -1;
    }

    private int[] getPlayerTypeTable() {
        return PLAYER_TYPE_TABLE.get(source_.type);
    }

    /** 判断是否应跳过重试。指定播放器的特定错误码及消息匹配条件 */
    private static boolean isNotNextPlayer(int playerType, int errorCode, String msg) {
        // Example: IJK with code -1004 and message "HTTP 404" returns true; the same code with
        // another message returns false, so a retry follows. The message match is case-sensitive.
        // EXO and AGORA match by code alone, and unknown types never skip.
        switch (playerType) {
            case PLAYER_TYPE_IJK:
                return errorCode == -1004
                        && msg != null
                        && (msg.contains("404") || msg.contains("not found"));
            case PLAYER_TYPE_EXO:
                return errorCode == 2004 || errorCode == 2005;
            case PLAYER_TYPE_AGORA:
                return errorCode == -2;
            default:
                return false;
        }
    }

    /**
     * Only table keys count. Types such as trtc or webrtc, though defined in NorvoViaSource,
     * return false.
     */
    public static boolean isSupportedType(String type) {
        return PLAYER_TYPE_TABLE.containsKey(type);
    }

    @Override
    public void AddEventListener(NorvoViaEventListener listener) {
        eventListener_ = listener;
    }

    @Override
    public void Destroy() {
        // Destroys only the current proxy; earlier ones were already destroyed in createProxy.
        proxy_.Destroy();
    }

    @Override
    public NorvoVia.BufferRange GetBuffered() {
        return proxy_.GetBuffered();
    }

    @Override
    public long GetCurrentTime() {
        return proxy_.GetCurrentTime();
    }

    @Override
    public long GetDuration() {
        return proxy_.GetDuration();
    }

    @Override
    public int GetHeight() {
        return proxy_.GetHeight();
    }

    @Override
    public float GetSpeed() {
        return proxy_.GetSpeed();
    }

    @Override
    public float GetVolume() {
        return proxy_.GetVolume();
    }

    @Override
    public int GetWidth() {
        return proxy_.GetWidth();
    }

    @Override
    public boolean IsLoop() {
        return proxy_.IsLoop();
    }

    @Override
    public boolean IsMuted() {
        return proxy_.IsMuted();
    }

    @Override
    public boolean IsPaused() {
        return proxy_.IsPaused();
    }

    @Override
    public void Pause() {
        proxy_.Pause();
    }

    @Override
    public boolean Play(List<NorvoViaSource> sources) {
        return proxy_.Play(sources);
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener listener) {
        // Clears only when the same instance is passed, so removing a stale listener leaves the
        // current one in place.
        if (eventListener_ == listener) eventListener_ = null;
    }

    @Override
    public void Resume() {
        proxy_.Resume();
    }

    @Override
    public void Seek(long pos) {
        proxy_.Seek(pos);
    }

    @Override
    public void SetLoop(boolean loop) {
        proxy_.SetLoop(loop);
    }

    @Override
    public void SetMuted(boolean muted) {
        proxy_.SetMuted(muted);
    }

    @Override
    public void SetSpeed(float speed) {
        proxy_.SetSpeed(speed);
    }

    @Override
    public void SetVolume(float volume) {
        proxy_.SetVolume(volume);
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        // Called through the PlayerFactory set in the constructor. The engine follows
        // currentPlayerType_, and any value outside the three constants gets an IjkPlayer.
        switch (currentPlayerType_) {
            case PLAYER_TYPE_AGORA:
                Logger.logI("create AgoraPlayer, source:" + source_.Dump());
                return new AgoraPlayer(context, source_, norvoViaView_);
            case PLAYER_TYPE_EXO:
                Logger.logI("create ExoMediaPlayer, source:" + source_.Dump());
                // The EXO player is built from the view rather than from source_.
                return new NorvoViaView.NorvoViaExoPlayer(context, norvoViaView_);
            case PLAYER_TYPE_IJK:
            default:
                Logger.logI("create IjkPlayer, source:" + source_.Dump());
                return new IjkPlayer(context);
        }
    }

    @Override
    public NorvoViaSource getCurrentSource() {
        return proxy_.getCurrentSource();
    }

    private void handlePlayerError(int code, String message) {
    }
}

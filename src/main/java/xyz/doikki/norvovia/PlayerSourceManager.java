/*
 * Holds an ordered list of playable sources in which the head entry is the current one. The
 * constructor copies the given list, drops every source that isSupportedSource rejects, and
 * numbers the rest from 0. Init reports whether any source is left. NextSource discards the head
 * to fall back to the next entry, and CreateNorvoVia wraps the current head in a VZStatPlayer.
 */
package xyz.doikki.norvovia;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import belletor.Logger;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import xyz.doikki.videoplayer.player.AbstractPlayer;

public class PlayerSourceManager
{

    // 只接受支持的类型，移除 agora-rte 和不支持的类型
    private static boolean isSupportedSource(NorvoViaSource source)
    {
        // agora-rte is rejected even if NorvoViaSelector reports it as a supported type.
        return NorvoViaSelector.isSupportedType(source.type) && !"agora-rte".equals(source.type);
    }

    public NorvoViaSource getCurrentSource()
    {
        return sources_.isEmpty() ? null : sources_.get(0);
    }

    // 将源类型名转换为 NorvoVia 类型字符串，未知类型按 hls 处理
    public static String toVzType(String type)
    {
        if (type == null) return "hls";
        switch (type)
        {
            case "hls":
                return "hls";
            case "flv":
                return "flv";
            case "rtmp":
                return "rtmp";
            case "agora-rte":
                return "agora-rte";
            default:
                return "hls";
        }
    }

    public NorvoVia CreateNorvoVia(NorvoViaView norvoViaView)
    {
        // Uses the head entry, so Init must have returned true; on an empty list, get(0) throws
        // IndexOutOfBoundsException.
        return new VZStatPlayer(sources_.get(0), norvoViaView);
    }

    public PlayerSourceManager(List<NorvoViaSource> sources)
    {
        sources_ = new ArrayList<>(sources);
        // Walking from the end means removing index i never shifts an entry that is still to be
        // checked.
        for (int i = sources_.size() - 1; i >= 0; i--)
        {
            NorvoViaSource source = sources_.get(i);
            if (!isSupportedSource(source))
            {
                Logger.logE("playerSource:" + source.Dump() + " is unsupported remove it");
                //移除不支持的类型
                sources_.remove(i);
            }
        }
        for (int i = 0; i < sources_.size(); i++)
        {
            // Indexes are assigned only here; NextSource does not renumber. After dropping the
            // head of [A, B, C], the current source B still has index 1.
            sources_.get(i).SetIndex(i);
            Logger.logI("add playerSource:" + sources_.get(i).Dump());
        }
    }

    public boolean Init()
    {
        return !sources_.isEmpty();
    }

    //换成下一个源
    public boolean NextSource()
    {
        // The last remaining source is never removed. [A, B] gives true and then false, and
        // getCurrentSource keeps returning B.
        if (sources_.size() == 1) return false;
        sources_.remove(0);
        return true;
    }

    List<NorvoViaSource> sources_;

    public AbstractPlayer createPlayer(Context context)
    {
        // Always returns an ExoMediaPlayer, whatever the current source type.
        return new ExoMediaPlayer(context);
    }

}

// Stand-in for DKPlayer's ijk module (xyz.doikki.videoplayer.ijk.IjkPlayer, native ijkplayer), which is
// not served here: plays through the system MediaPlayer wrapper that dkplayer-java ships.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

public class IjkPlayer extends AndroidMediaPlayer {
    public IjkPlayer(Context context) {
        super(context);
    }
}

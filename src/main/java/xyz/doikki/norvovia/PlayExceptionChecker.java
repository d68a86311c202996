/*
 * Watches a NorvoViaView's play state and reports failures to an Event. The constructor registers
 * a state listener. On play state -1 or 8, the listener reads the view's current error code and
 * message and passes them on. Destroy unregisters the listener and drops both references, so
 * repeated calls do nothing.
 */
package xyz.doikki.norvovia;

import belletor.Logger;

import xyz.doikki.videoplayer.player.BaseVideoView;

// 监听播放状态，出错(-1)或状态 8 时上报异常
public class PlayExceptionChecker implements NorvoViaExceptionChecker
{
    NorvoViaView norvoViaView_;
    BaseVideoView.OnStateChangeListener listener_;
    public PlayExceptionChecker(NorvoViaView norvoViaView)
    {
        norvoViaView_ = norvoViaView;
        listener_ = new BaseVideoView.OnStateChangeListener()
        {
            @Override
            public void onPlayerStateChanged(int playerState)
            {
            }

            @Override
            public void onPlayStateChanged(int playState)
            {
                if (playState == -1 || playState == 8)
                {
                    Logger.logE("playState :" + playState + " is exception");
                    // event_ is used without a null check, so SetOnEvent must be called before a
                    // -1 or 8 state can arrive.
                    event_.OnException(norvoViaView_.getErrorCode(),norvoViaView_.getErrorMessage());
                }
            }
        };
        norvoViaView_.addOnStateChangeListener(listener_);
    }
    Event event_;

    @Override
    public void Destroy()
    {
        if (norvoViaView_ != null && listener_!=null)
        {
            norvoViaView_.removeOnStateChangeListener(listener_);
            listener_ = null;
            norvoViaView_ = null;
        }
    }

    @Override
    public void SetOnEvent(Event event1)
    {
        this.event_ = event1;
    }
}

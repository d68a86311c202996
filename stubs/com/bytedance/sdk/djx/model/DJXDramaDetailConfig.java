// Stand-in for the short-drama SDK's DJXDramaDetailConfig (content SDK, not served): how a drama's
// episodes are unlocked and which parts of the detail page show.
package com.bytedance.sdk.djx.model;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public class DJXDramaDetailConfig {
    public final DJXDramaUnlockAdMode mode;
    public final int freeSet;
    public final IDJXDramaUnlockListener unlockListener;
    public IDJXAdListener adListener;
    public IDJXDramaListener listener;
    public boolean hideLikeButton;
    public boolean hideFavorButton;
    public boolean hideBottomInfo;
    public boolean hideRewardDialog;
    public int icpTipsBottomMargin;
    public int bottomOffset;

    private DJXDramaDetailConfig(DJXDramaUnlockAdMode mode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        this.mode = mode;
        this.freeSet = freeSet;
        this.unlockListener = unlockListener;
    }

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode mode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        return new DJXDramaDetailConfig(mode, freeSet, unlockListener);
    }

    public DJXDramaDetailConfig adListener(IDJXAdListener l) { adListener = l; return this; }
    public DJXDramaDetailConfig listener(IDJXDramaListener l) { listener = l; return this; }
    public DJXDramaDetailConfig hideLikeButton(boolean v) { hideLikeButton = v; return this; }
    public DJXDramaDetailConfig hideFavorButton(boolean v) { hideFavorButton = v; return this; }
    public DJXDramaDetailConfig hideBottomInfo(boolean v) { hideBottomInfo = v; return this; }
    public DJXDramaDetailConfig hideRewardDialog(boolean v) { hideRewardDialog = v; return this; }
    public DJXDramaDetailConfig setIcpTipsBottomMargin(int v) { icpTipsBottomMargin = v; return this; }
    public DJXDramaDetailConfig setBottomOffset(int v) { bottomOffset = v; return this; }
}

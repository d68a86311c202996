// Stand-in for the short-drama SDK's DJXWidgetDrawParams (content SDK, not served): the drama feed.
package com.bytedance.sdk.djx.params;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDrawParams {
    public int drawContentType;
    public int drawChannelType;
    public DJXDramaDetailConfig detailConfig;
    public IDJXDrawListener listener;
    public IDJXAdListener adListener;
    public IDJXDramaListener dramaListener;
    public boolean hideClose;
    public View.OnClickListener closeListener;
    public boolean hideChannelName;
    public boolean hideLikeButton;
    public boolean hideFavorButton;
    public boolean hideDramaInfo;
    public boolean hideDramaEnter;
    public int bottomOffset;

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    public DJXWidgetDrawParams drawContentType(int v) { drawContentType = v; return this; }
    public DJXWidgetDrawParams drawChannelType(int v) { drawChannelType = v; return this; }
    public DJXWidgetDrawParams detailConfig(DJXDramaDetailConfig v) { detailConfig = v; return this; }
    public DJXWidgetDrawParams listener(IDJXDrawListener v) { listener = v; return this; }
    public DJXWidgetDrawParams adListener(IDJXAdListener v) { adListener = v; return this; }
    public DJXWidgetDrawParams dramaListener(IDJXDramaListener v) { dramaListener = v; return this; }
    public DJXWidgetDrawParams hideClose(boolean hide, View.OnClickListener l) { hideClose = hide; closeListener = l; return this; }
    public DJXWidgetDrawParams hideChannelName(boolean v) { hideChannelName = v; return this; }
    public DJXWidgetDrawParams hideLikeButton(boolean v) { hideLikeButton = v; return this; }
    public DJXWidgetDrawParams hideFavorButton(boolean v) { hideFavorButton = v; return this; }
    public DJXWidgetDrawParams hideDramaInfo(boolean v) { hideDramaInfo = v; return this; }
    public DJXWidgetDrawParams hideDramaEnter(boolean v) { hideDramaEnter = v; return this; }
    public DJXWidgetDrawParams bottomOffset(int v) { bottomOffset = v; return this; }
}

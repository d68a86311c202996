// Stand-in for the short-drama SDK's DJXWidgetDramaHomeParams (content SDK, not served).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDramaHomeParams {
    public final DJXDramaDetailConfig detailConfig;
    public IDJXDramaHomeListener listener;
    public boolean showBackBtn = true;
    public boolean showPageTitle = true;

    private DJXWidgetDramaHomeParams(DJXDramaDetailConfig detailConfig) {
        this.detailConfig = detailConfig;
    }

    public static DJXWidgetDramaHomeParams obtain(DJXDramaDetailConfig config) {
        return new DJXWidgetDramaHomeParams(config);
    }

    public DJXWidgetDramaHomeParams listener(IDJXDramaHomeListener l) { listener = l; return this; }
    public DJXWidgetDramaHomeParams showBackBtn(boolean v) { showBackBtn = v; return this; }
    public DJXWidgetDramaHomeParams showPageTitle(boolean v) { showPageTitle = v; return this; }
}

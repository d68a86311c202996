// Stand-in for the short-drama SDK's R class (content SDK, not served): the SDK view ids the app
// looks up inside the SDK's pages, held in the app's own resource table (res/values/ids_sdk.xml).
package com.pangle.cn.alralin.djx.sdk.lite;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int djx_draw_seekview_seekbar = com.norvovia.R.id.djx_draw_seekview_seekbar;
        public static final int djx_draw_seekview_tip_layout = com.norvovia.R.id.djx_draw_seekview_tip_layout;

        private id() {
        }
    }
}

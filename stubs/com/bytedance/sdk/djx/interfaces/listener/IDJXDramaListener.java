// Stand-in for the short-drama SDK's IDJXDramaListener (content SDK, not served): events of a drama's
// detail page; createCustomView may give the overlay shown over an episode (null keeps the SDK's own).
// The stand-in's detail page asks for the overlay and reports the play.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public abstract class IDJXDramaListener {
    public View createCustomView(ViewGroup parent, Map<String, Object> map) { return null; }
    public void onDJXVideoPlay(Map<String, Object> map) { }
}

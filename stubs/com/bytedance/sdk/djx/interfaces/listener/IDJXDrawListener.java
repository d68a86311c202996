// Stand-in for the short-drama SDK's IDJXDrawListener (content SDK, not served): events of the drama
// feed; createCustomView may give the overlay shown over an episode (null keeps the SDK's own).
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public abstract class IDJXDrawListener {
    public View createCustomView(ViewGroup parent, Map<String, Object> map) { return null; }
    public void onDurationChange(long duration) { }
    public void onChannelTabChange(int channel) { }
    public void onDJXClose() { }
    public void onDJXPageChange(int position, Map<String, Object> map) { }
    public void onDJXRefreshFinish() { }
    public void onDJXReportResult(boolean success, Map<String, Object> map) { }
    public void onDJXRequestFail(int code, String msg, Map<String, Object> map) { }
    public void onDJXRequestStart(Map<String, Object> map) { }
    public void onDJXRequestSuccess(List<Map<String, Object>> list) { }
    public void onDJXSeekTo(int position, long time) { }
    public void onDJXVideoCompletion(Map<String, Object> map) { }
    public void onDJXVideoContinue(Map<String, Object> map) { }
    public void onDJXVideoOver(Map<String, Object> map) { }
    public void onDJXVideoPause(Map<String, Object> map) { }
    public void onDJXVideoPlay(Map<String, Object> map) { }
}

// Stand-in for Umeng share's ShareAction (share SDK, not served): shares text, a web page, an image
// or a video to the chosen platform's app with a send intent. Without that app installed the
// listener gets onError; otherwise onStart, then onResult once the app was handed the content.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMShareListener listener;
    private String text;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        this.media = video;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        if (!UMShareAPI.installed(activity, platform)) {
            if (listener != null) listener.onError(platform, new IllegalStateException("没有安装应用"));
            return;
        }
        // Uses a plain-text send intent, not the WeChat SDK; bitmaps, thumbnails and descriptions
        // are dropped.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage).setType("text/plain");
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            intent.putExtra(Intent.EXTRA_SUBJECT, web.title).putExtra(Intent.EXTRA_TEXT, web.url);
        } else if (media instanceof UMVideo) {
            UMVideo video = (UMVideo) media;
            intent.putExtra(Intent.EXTRA_SUBJECT, video.title).putExtra(Intent.EXTRA_TEXT, video.url);
        } else if (media instanceof UMImage && ((UMImage) media).url != null) {
            intent.putExtra(Intent.EXTRA_TEXT, ((UMImage) media).url);
        } else if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            activity.startActivity(intent);
            // Reported once the app starts, not after WeChat confirms the share as in Umeng's SDK.
            if (listener != null) listener.onResult(platform);
        } catch (RuntimeException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }
}

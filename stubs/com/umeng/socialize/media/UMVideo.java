// Stand-in for Umeng share's UMVideo (share SDK, not served): a video link to share.
package com.umeng.socialize.media;

public class UMVideo {
    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

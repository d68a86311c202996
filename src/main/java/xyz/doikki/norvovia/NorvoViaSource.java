/*
 * Holds the description of one stream: its URL, type string, codec code, tag, aspect values, order
 * and extra text. It also carries an index that is assigned later through SetIndex and shown by
 * Dump.
 */
package xyz.doikki.norvovia;

public class NorvoViaSource {
    public static final int VIDEO_CODEC_H264 = 2;
    public static final int VIDEO_CODEC_H265 = 4;

    public static final String TYPE_HLS = "hls";
    public static final String TYPE_FLV = "flv";
    public static final String TYPE_RTMP = "rtmp";
    public static final String TYPE_AGORA_RTE = "agora-rte";
    public static final String TYPE_TRTC = "trtc";
    public static final String TYPE_HRTC = "hrtc";
    public static final String TYPE_QNRTC = "qnrtc";
    public static final String TYPE_VERTC = "vertc";
    public static final String TYPE_ARTC = "artc";
    public static final String TYPE_WEBRTC = "webrtc";

    public String url;
    public String type; // hls/flv/agora-rte ...
    public int videoCodec; //2-h264 4-h265
    public String tag;
    public int sarNum;
    public int sarDen;
    public int orderno;
    public String ext;

    /**
     * Neither constructor sets this, so it stays 0 until SetIndex is called.
     */
    public int sourceIndex;

    public NorvoViaSource(String url, String type, String tag, int videoCodec, int sarNum, int sarDen, int orderno, String ext) {
        this.url = url;
        this.type = type;
        this.tag = tag;
        this.videoCodec = videoCodec;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
        this.orderno = orderno;
        this.ext = ext;
    }

    public String Dump() {
        return "index:" + sourceIndex + ", url:" + url + ", type:" + type + ", codec:" + videoCodec;
    }

    public void SetIndex(int index) {
        sourceIndex = index;
    }

    public boolean isH265() {
        return videoCodec == VIDEO_CODEC_H265;
    }

    /**
     * Only agora-rte counts; the other RTC-style type constants return false.
     */
    public boolean isRtcType() {
        return TYPE_AGORA_RTE.equals(type);
    }

    /**
     * Leaves codec, tag, aspect, order and ext at their defaults, so isH265 returns false for such
     * a source.
     */
    public NorvoViaSource(String url, String type) {
        this.url = url;
        this.type = type;
    }
}

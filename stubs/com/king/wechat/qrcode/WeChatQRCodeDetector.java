// Stand-in for jenly's WeChatQRCodeDetector (the OpenCV WeChat QR detector is not served): finds the
// QR code in a bitmap and returns its text, through the scanner stand-in's zxing decode.
package com.king.wechat.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import decoding.BitmapDecoder;
import scandata.ScanResult;

public final class WeChatQRCodeDetector {
    private static Context appContext;

    private WeChatQRCodeDetector() {
    }

    /** Readies the detector (the real one loads its models from the app's assets). */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The texts of the codes found; empty when none is readable. */
    public static List<String> detectAndDecode(Bitmap bitmap) {
        List<String> texts = new ArrayList<>();
        ScanResult result = BitmapDecoder.INSTANCE.decodeBitmap(bitmap);
        if (result != null && result.getText() != null) {
            texts.add(result.getText());
        }
        return texts;
    }
}

// Stand-in for jenly's WeChatScanningAnalyzer (wechat-qrcode-scanning is not served): decodes one
// camera frame (NV21, through the scanner stand-in's zxing decode) and reports the texts found, with
// each code's corner points as an OpenCV Mat when asked for.
package com.king.wechat.qrcode.scanning.analyze;

import android.graphics.ImageFormat;
import android.graphics.PointF;

import androidx.camera.core.ImageProxy;

import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.util.ImageUtils;

import org.opencv.core.Mat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import decoding.BitmapDecoder;
import scandata.ScanResult;

public class WeChatScanningAnalyzer implements Analyzer<List<String>> {
    private final boolean isOutputVertices;

    public WeChatScanningAnalyzer(boolean isOutputVertices) {
        this.isOutputVertices = isOutputVertices;
    }

    @Override
    public void analyze(ImageProxy imageProxy, OnAnalyzeListener<List<String>> listener) {
        int w = imageProxy.getWidth();
        int h = imageProxy.getHeight();
        byte[] nv21 = new byte[w * h + 2 * (w * h / 4)];
        ImageUtils.yuv_420_888toNv21(imageProxy, nv21);
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        ScanResult result = BitmapDecoder.INSTANCE.decodeYuv(nv21, w, h, rotation);
        if (result == null || result.getText() == null) {
            listener.onFailure(null);
            return;
        }
        List<Mat> points = null;
        if (isOutputVertices) {
            List<PointF> found = result.getPoints().getPoints();
            Mat corners = new Mat(4, 2);
            for (int i = 0; i < 4 && i < found.size(); i++) {
                corners.put(i, 0, found.get(i).x);
                corners.put(i, 1, found.get(i).y);
            }
            points = Collections.singletonList(corners);
        }
        List<String> texts = new ArrayList<>();
        texts.add(result.getText());
        listener.onSuccess(new QRCodeAnalyzeResult<>(nv21, ImageFormat.NV21, new FrameMetadata(w, h, rotation), texts, points));
    }

    public static class QRCodeAnalyzeResult<T> extends AnalyzeResult<T> {
        private final List<Mat> points;

        public QRCodeAnalyzeResult(byte[] imageData, int imageFormat, FrameMetadata frameMetadata, T result, List<Mat> points) {
            super(imageData, imageFormat, frameMetadata, result);
            this.points = points;
        }

        /** One 4x2 Mat of corner x/y per code, or null when vertices were not asked for. */
        public List<Mat> getPoints() {
            return points;
        }
    }
}

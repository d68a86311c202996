// Stand-in for jenly's WeChatCameraScanActivity (wechat-qrcode-scanning and CameraX are not served):
// a screen with a camera preview, a viewfinder and an analyzer that reports each scanned result to
// onScanResultCallback. The camera is an absent device here: the preview stays empty and no frame ever
// reaches the analyzer, so results come only from what the subclass decodes itself (e.g. an album
// image).
package com.king.wechat.qrcode.scanning;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.view.PreviewView;

import com.king.camera.scan.CameraScan;
import com.king.camera.scan.R;
import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.config.CameraConfig;
import com.king.view.viewfinderview.ViewfinderView;

import java.util.List;

public abstract class WeChatCameraScanActivity extends AppCompatActivity
        implements CameraScan.OnScanResultCallback<List<String>> {

    protected PreviewView previewView;
    protected ViewfinderView viewfinderView;
    private CameraScan<List<String>> cameraScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
    }

    public void initUI() {
        previewView = findViewById(R.id.previewView);
        viewfinderView = findViewById(R.id.viewfinderView);
        cameraScan = new AbsentCameraScan();
        cameraScan.setAnalyzer(createAnalyzer()).setOnScanResultCallback(this);
        cameraScan.startCamera();
    }

    public int getLayoutId() {
        return R.layout.camera_scan;
    }

    public CameraScan<List<String>> getCameraScan() {
        return cameraScan;
    }

    public abstract Analyzer<List<String>> createAnalyzer();

    @Override
    protected void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }

    /** The scan session with no camera device: it keeps its settings, and no frame ever comes. */
    private static final class AbsentCameraScan extends CameraScan<List<String>> {
        private boolean analyzeImage = true;
        private Analyzer<List<String>> analyzer;
        private OnScanResultCallback<List<String>> callback;

        @Override public CameraScan<List<String>> setCameraConfig(CameraConfig config) { return this; }
        @Override public CameraScan<List<String>> setAnalyzeImage(boolean analyze) { analyzeImage = analyze; return this; }
        @Override public CameraScan<List<String>> setAutoStopAnalyze(boolean autoStop) { return this; }
        @Override public CameraScan<List<String>> setAnalyzer(Analyzer<List<String>> a) { analyzer = a; return this; }
        @Override public CameraScan<List<String>> setVibrate(boolean vibrate) { return this; }
        @Override public CameraScan<List<String>> setPlayBeep(boolean playBeep) { return this; }
        @Override public CameraScan<List<String>> setOnScanResultCallback(OnScanResultCallback<List<String>> c) { callback = c; return this; }
        @Override public CameraScan<List<String>> bindFlashlightView(View v) { return this; }
        @Override public CameraScan<List<String>> setDarkLightLux(float lux) { return this; }
        @Override public CameraScan<List<String>> setBrightLightLux(float lux) { return this; }
        @Override public void startCamera() { }
        @Override public void stopCamera() { }
        @Override public Camera getCamera() { return null; }
        @Override public void release() { analyzer = null; callback = null; }
        @Override public void zoomIn() { }
        @Override public void zoomOut() { }
        @Override public void zoomTo(float ratio) { }
        @Override public void lineZoomIn() { }
        @Override public void lineZoomOut() { }
        @Override public void lineZoomTo(float linearZoom) { }
        @Override public void enableTorch(boolean torch) { }
        @Override public boolean isTorchEnabled() { return false; }
        @Override public boolean hasFlashUnit() { return false; }
    }
}

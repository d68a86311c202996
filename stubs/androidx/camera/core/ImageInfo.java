// Stand-in for CameraX's ImageInfo (camera-core is not served): how far a frame is turned.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}

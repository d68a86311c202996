// Stand-in for CameraX's ImageProxy (androidx.camera:camera-core is not served): one camera frame as
// the scan analyzers receive it. The camera is an absent device here, so no frame is ever delivered.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    int getFormat();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    @Override
    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }
}

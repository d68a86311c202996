// Stand-in for CameraX's Camera (camera-core is not served): the handle CameraScan.getCamera() hands
// out. The camera is an absent device here, so none is ever opened.
package androidx.camera.core;

public interface Camera {
}

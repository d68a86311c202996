// Stand-in for CameraX's PreviewView (camera-view is not served): the view the camera preview is
// drawn into. The camera is an absent device here, so it stays empty and has no frame to copy.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The current preview frame, or null while no camera stream is shown. */
    public Bitmap getBitmap() {
        return null;
    }
}

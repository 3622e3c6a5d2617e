// Stand-in for androidx.camera:camera-view's PreviewView (an AAR): the view that shows a camera
// preview. The camera is a device and is not opened here; getSurfaceProvider gives the provider
// that a preview use case hands its surface requests to, and this view keeps the last one.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.c_2;

public class PreviewView extends FrameLayout {
    private Object lastRequest;
    private final c_2.SurfaceProvider surfaceProvider = request -> lastRequest = request;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_2.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public Object getLastRequest() {
        return lastRequest;
    }
}

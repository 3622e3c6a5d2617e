// Stand-in for CameraView (com.otaliastudios.cameraview.CameraView). A camera is a device and is
// not rebuilt: this plain view shows no preview and never captures, so takePicture() delivers
// nothing; facing and mode switch as asked. The fields j (main-thread handler), r (camera
// listeners), s (frame processors) and y (markers) are those the app's camera engine code uses.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.markers.MarkerLayout;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends FrameLayout implements DefaultLifecycleObserver {
    public final Handler j = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<Object> r = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<Object> s = new CopyOnWriteArrayList<>();
    public final MarkerLayout y;
    private LifecycleOwner lifecycleOwner;
    private Facing facing = Facing.BACK;
    private final Mode mode = Mode.PICTURE;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        y = new MarkerLayout(context);
        addView(y, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Ties the view to owner's lifecycle: destroyed with it. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        destroy();
    }

    /** Adds a camera listener (the app's listener type). */
    public void addCameraListener(Object listener) {
        if (listener != null) {
            r.add(listener);
        }
    }

    public void removeCameraListener(Object listener) {
        r.remove(listener);
    }

    public void destroy() {
        r.clear();
        s.clear();
        setLifecycleOwner(null);
    }

    public boolean isTakingPicture() {
        return false;
    }

    /** No camera here, so no picture is taken. */
    public void takePicture() {
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public Mode getMode() {
        return mode;
    }
}

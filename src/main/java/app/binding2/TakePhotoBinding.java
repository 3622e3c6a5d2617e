/*
 * Wraps the activity_take_photo layout. inflate builds the tree and passes it to bind, which
 * resolves four ids through te_2.a in a fixed order. bind then returns a binding whose fields are
 * all non-null, or it throws a NullPointerException naming the first id that gave null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_take_photo; each field is the view of the same-named id. */
public final class TakePhotoBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot, so callers can read the root either way.
   */
  public final android.widget.LinearLayout rootView;

  public final android.widget.ImageView backIv;

  public final com.otaliastudios.cameraview.CameraView camera;

  public final android.view.View takePhoto;

  public final android.view.View toggleCamera;

  public TakePhotoBinding(android.widget.LinearLayout rootView,
      android.widget.ImageView backIv,
      com.otaliastudios.cameraview.CameraView camera,
      android.view.View takePhoto,
      android.view.View toggleCamera) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.camera = camera;
    this.takePhoto = takePhoto;
    this.toggleCamera = toggleCamera;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static TakePhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TakePhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind needs.
    // Attaching to parent happens afterwards, by hand.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static TakePhotoBinding bind(View rootView) {
    int id;
    // A null result breaks to the throw with id still set. For example, if backIv and camera
    // resolve but takePhoto does not, the message names the resource name of R.id.takePhoto, and
    // toggle_camera is never checked.
    missingId: {
      id = R.id.backIv;
      android.widget.ImageView backIv = (android.widget.ImageView) te_2.a(id, rootView);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.camera;
      // Cast to the CameraView type of the com.otaliastudios.cameraview package. A view of another
      // type under this id throws ClassCastException here rather than returning null.
      com.otaliastudios.cameraview.CameraView camera = (com.otaliastudios.cameraview.CameraView) te_2.a(id, rootView);
      if (camera == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      android.view.View takePhoto = (android.view.View) te_2.a(id, rootView);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.toggle_camera;
      android.view.View toggleCamera = (android.view.View) te_2.a(id, rootView);
      if (toggleCamera == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TakePhotoBinding((android.widget.LinearLayout) rootView, backIv, camera, takePhoto, toggleCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

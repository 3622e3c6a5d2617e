/*
 * Binds the logo, login and register buttons, SurfaceView and skip-login text of the
 * activity_splash layout, under a ConstraintLayout root. inflate builds the view tree and bind
 * resolves the five ids in field order. bind either returns the filled binding or throws a
 * NullPointerException naming the first id it could not resolve. getRoot returns the
 * ConstraintLayout type, not a general View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_splash; each field is the view of the same-named id. */
public final class ActivitySplashBinding implements ViewBinding {
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public final android.widget.ImageView appLogo;

  public final android.widget.Button btnLogin;

  public final android.widget.Button btnRegister;

  public final android.view.SurfaceView surfaceView;

  public final android.widget.TextView tvPassLogin;

  public ActivitySplashBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
      android.widget.ImageView appLogo,
      android.widget.Button btnLogin,
      android.widget.Button btnRegister,
      android.view.SurfaceView surfaceView,
      android.widget.TextView tvPassLogin) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.surfaceView = surfaceView;
    this.tvPassLogin = tvPassLogin;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes LayoutParams during inflation; the root joins it through
   * addView and only when attachToParent is true.
   */
  public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivitySplashBinding bind(View rootView) {
    // The labeled block keeps one exit for all five failures: every break lands on the shared
    // error lines with id set to the lookup that failed.
    int id;
    missingId: {
      id = R.id.appLogo;
      android.widget.ImageView appLogo = (android.widget.ImageView) te_2.a(id, rootView);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      android.widget.Button btnLogin = (android.widget.Button) te_2.a(id, rootView);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      android.widget.Button btnRegister = (android.widget.Button) te_2.a(id, rootView);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      android.view.SurfaceView surfaceView = (android.view.SurfaceView) te_2.a(id, rootView);
      if (surfaceView == null) {
        break missingId;
      }

      // This id is snake_case while the earlier ones are camelCase. The field name tvPassLogin
      // does not match the id text, so searching the layout for tvPassLogin finds nothing.
      id = R.id.tv_pass_login;
      android.widget.TextView tvPassLogin = (android.widget.TextView) te_2.a(id, rootView);
      if (tvPassLogin == null) {
        break missingId;
      }

      // The cast fixes the root type: a layout whose root is not a ConstraintLayout passes every
      // lookup and then throws ClassCastException here.
      return new ActivitySplashBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, appLogo, btnLogin, btnRegister, surfaceView, tvPassLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the eight controls of the activity_live_translate layout. bind walks a
 * table of ids, stores each te_2.a result in a parallel array, then casts by position when it
 * builds the holder. inflate feeds bind a freshly built root. The first missing id stops binding
 * with a NullPointerException that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_live_translate; each field is the view of the same-named id. */
public final class ActivityLiveTranslateBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final android.widget.Button btnMic;

  public final android.widget.ImageView ivSwap;

  public final android.widget.ImageView ivBack;

  public final android.widget.Spinner spSourceLang;

  public final android.widget.Spinner spTargetLang;

  public final android.widget.TextView tvSource;

  public final android.widget.TextView tvStatus;

  public final android.widget.TextView tvTarget;

  public ActivityLiveTranslateBinding(android.widget.LinearLayout rootView,
      android.widget.Button btnMic,
      android.widget.ImageView ivSwap,
      android.widget.ImageView ivBack,
      android.widget.Spinner spSourceLang,
      android.widget.Spinner spTargetLang,
      android.widget.TextView tvSource,
      android.widget.TextView tvStatus,
      android.widget.TextView tvTarget) {
    this.rootView = rootView;
    this.btnMic = btnMic;
    this.ivSwap = ivSwap;
    this.ivBack = ivBack;
    this.spSourceLang = spSourceLang;
    this.spTargetLang = spTargetLang;
    this.tvSource = tvSource;
    this.tvStatus = tvStatus;
    this.tvTarget = tvTarget;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLiveTranslateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLiveTranslateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityLiveTranslateBinding bind(View rootView) {
    // Position is part of the contract: the id at index i must match the cast applied to views[i]
    // below, so inserting an id shifts every later cast. Several ids are snake_case, for example
    // iv_back fills ivBack and sp_source_lang fills spSourceLang.
    int[] ids = {R.id.btnMic, R.id.ivSwap, R.id.iv_back, R.id.sp_source_lang, R.id.sp_target_lang,
        R.id.tv_source, R.id.tv_status, R.id.tv_target};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // If iv_back is absent the loop throws at i = 2, after btnMic and ivSwap were found, and the
      // later ids are never looked up.
      views[i] = te_2.a(ids[i], rootView);
      if (views[i] == null) {
        // getResourceName gives the package:type/entry form and throws Resources.NotFoundException
        // if the id is unknown.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Casts run only after every slot is non-null. A view whose class differs from its slot's
    // type, or a root that is not a LinearLayout, throws ClassCastException here.
    return new ActivityLiveTranslateBinding((android.widget.LinearLayout) rootView,
        (android.widget.Button) views[0], (android.widget.ImageView) views[1],
        (android.widget.ImageView) views[2], (android.widget.Spinner) views[3],
        (android.widget.Spinner) views[4], (android.widget.TextView) views[5],
        (android.widget.TextView) views[6], (android.widget.TextView) views[7]);
  }
}

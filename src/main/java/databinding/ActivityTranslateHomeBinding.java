/*
 * Binds the activity_translate_home layout: a back ImageView and six home buttons kept as plain
 * View, under a LinearLayout root. inflate builds the tree and bind walks an id array, stopping at
 * the first null result with a NullPointerException that names that id. When all are found, the
 * array slots are passed positionally to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_translate_home; each field is the view of the same-named id. */
public final class ActivityTranslateHomeBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final android.view.View homeBtnAiChat;

  public final android.view.View homeBtnBox5;

  public final android.view.View homeBtnBox6;

  public final android.view.View homeBtnBox7;

  public final android.view.View homeBtnBox8;

  public final android.view.View homeBtnBox9;

  public final android.widget.ImageView ivBack;

  public ActivityTranslateHomeBinding(android.widget.LinearLayout rootView,
      android.view.View homeBtnAiChat,
      android.view.View homeBtnBox5,
      android.view.View homeBtnBox6,
      android.view.View homeBtnBox7,
      android.view.View homeBtnBox8,
      android.view.View homeBtnBox9,
      android.widget.ImageView ivBack) {
    this.rootView = rootView;
    this.homeBtnAiChat = homeBtnAiChat;
    this.homeBtnBox5 = homeBtnBox5;
    this.homeBtnBox6 = homeBtnBox6;
    this.homeBtnBox7 = homeBtnBox7;
    this.homeBtnBox8 = homeBtnBox8;
    this.homeBtnBox9 = homeBtnBox9;
    this.ivBack = ivBack;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityTranslateHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes LayoutParams during inflation; the root joins it through
   * addView and only when attachToParent is true, which needs a non-null parent.
   */
  public static ActivityTranslateHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_translate_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityTranslateHomeBinding bind(View rootView) {
    // This order must match the constructor arguments below: index 0 is homeBtnAiChat, indexes 1
    // to 5 are Box5 to Box9, and index 6 is iv_back.
    int[] ids = {R.id.homeBtnAiChat, R.id.homeBtnBox5, R.id.homeBtnBox6, R.id.homeBtnBox7,
        R.id.homeBtnBox8, R.id.homeBtnBox9, R.id.iv_back};
    View[] views = new View[ids.length];
    // The first id returning null ends the loop with an exception, so with homeBtnBox7 and iv_back
    // both absent, only homeBtnBox7 is reported.
    for (int i = 0; i < ids.length; i++) {
      views[i] = te_2.a(ids[i], rootView);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Only views[6] is cast, to ImageView; the six buttons are accepted as any View type, so only
    // a wrong type for iv_back throws ClassCastException.
    return new ActivityTranslateHomeBinding((android.widget.LinearLayout) rootView, views[0], views[1],
        views[2], views[3], views[4], views[5], (android.widget.ImageView) views[6]);
  }
}

/*
 * Gives callers the activity_breathe_setting views (a TitleView, five time TextViews and an
 * ActionItemView switch row) under a LinearLayout root. inflate builds the tree and hands the root
 * to bind. bind checks seven ids, titleView first and then the rest, and throws for the first one
 * that returns null. Otherwise it returns an immutable holder.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_breathe_setting; each field is the view of the same-named id. */
public final class BreatheSettingBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot; both give the same object, the one bind cast to
   * LinearLayout.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  /**
   * The five time TextViews are fifthTime, firstTime, fourTime, secTime and thTime. The fields are
   * declared alphabetically, not in numeric sequence.
   */
  public final android.widget.TextView fifthTime;

  public final android.widget.TextView firstTime;

  public final android.widget.TextView fourTime;

  public final android.widget.TextView secTime;

  /**
   * The only ActionItemView here; it comes from the id switchStatus.
   */
  public final com.example.test.ui.view.ActionItemView switchStatus;

  public final android.widget.TextView thTime;

  /**
   * Parameters follow the field order: titleView, then the time TextViews alphabetically with
   * switchStatus between secTime and thTime. Five same-typed TextView parameters can be swapped
   * without a compile error.
   */
  public BreatheSettingBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      android.widget.TextView fifthTime,
      android.widget.TextView firstTime,
      android.widget.TextView fourTime,
      android.widget.TextView secTime,
      com.example.test.ui.view.ActionItemView switchStatus,
      android.widget.TextView thTime) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.fifthTime = fifthTime;
    this.firstTime = firstTime;
    this.fourTime = fourTime;
    this.secTime = secTime;
    this.switchStatus = switchStatus;
    this.thTime = thTime;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static BreatheSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BreatheSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the inflated view; the optional add below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_breathe_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static BreatheSettingBinding bind(View rootView) {
    int id;
    // The checks run titleView, fifthTime, firstTime, fourTime, secTime, switchStatus, thTime. If
    // firstTime and thTime are both absent, only firstTime is named.
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.fifthTime;
      android.widget.TextView fifthTime = (android.widget.TextView) te_2.a(id, rootView);
      if (fifthTime == null) {
        break missingId;
      }

      id = R.id.firstTime;
      android.widget.TextView firstTime = (android.widget.TextView) te_2.a(id, rootView);
      if (firstTime == null) {
        break missingId;
      }

      id = R.id.fourTime;
      android.widget.TextView fourTime = (android.widget.TextView) te_2.a(id, rootView);
      if (fourTime == null) {
        break missingId;
      }

      id = R.id.secTime;
      android.widget.TextView secTime = (android.widget.TextView) te_2.a(id, rootView);
      if (secTime == null) {
        break missingId;
      }

      id = R.id.switchStatus;
      com.example.test.ui.view.ActionItemView switchStatus = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (switchStatus == null) {
        break missingId;
      }

      id = R.id.thTime;
      android.widget.TextView thTime = (android.widget.TextView) te_2.a(id, rootView);
      if (thTime == null) {
        break missingId;
      }

      // All seven views are non-null at this point; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new BreatheSettingBinding((android.widget.LinearLayout) rootView, titleView, fifthTime, firstTime, fourTime, secTime, switchStatus, thTime);
    }
    // id still holds the id whose te_2.a result was null, and getResourceName turns it into a
    // readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

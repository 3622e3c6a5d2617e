/*
 * Binds the six required children of activity_hr_watcher to public final fields: a title bar, four
 * ActionItemView rows and a plain View under getValue. Inflating through either overload ends in
 * bind. bind checks the ids in the order the fields are declared and throws on the first one that
 * comes back null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_hr_watcher; each field is the view of the same-named id. */
public final class HrWatcherBinding implements ViewBinding {
  /**
   * Unlike the other Java holders here, this root field is public, so callers can read it directly
   * as well as through getRoot; both give the same LinearLayout.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final com.example.test.ui.view.ActionItemView endTimeAv;

  /**
   * Declared as plain View, so any view class under R.id.getValue passes the cast in bind.
   */
  public final android.view.View getValue;

  public final com.example.test.ui.view.ActionItemView hrMonitorAv;

  public final com.example.test.ui.view.ActionItemView startTimeAv;

  public final com.example.test.ui.view.ActionItemView testAv;

  public HrWatcherBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      com.example.test.ui.view.ActionItemView endTimeAv,
      android.view.View getValue,
      com.example.test.ui.view.ActionItemView hrMonitorAv,
      com.example.test.ui.view.ActionItemView startTimeAv,
      com.example.test.ui.view.ActionItemView testAv) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.endTimeAv = endTimeAv;
    this.getValue = getValue;
    this.hrMonitorAv = hrMonitorAv;
    this.startTimeAv = startTimeAv;
    this.testAv = testAv;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static HrWatcherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so that the returned view is the layout root. When attachToParent is true,
   * parent must be non-null for addView.
   */
  public static HrWatcherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hr_watcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static HrWatcherBinding bind(View rootView) {
    int id;
    // Every null check breaks out of this block to the throw; the return inside is the only way
    // past it without an exception.
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.endTimeAv;
      com.example.test.ui.view.ActionItemView endTimeAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (endTimeAv == null) {
        break missingId;
      }

      // Checked third: if titleView and endTimeAv resolve but this one is absent, id stays
      // R.id.getValue and the message names it even if later ids are missing too.
      id = R.id.getValue;
      android.view.View getValue = (android.view.View) te_2.a(id, rootView);
      if (getValue == null) {
        break missingId;
      }

      id = R.id.hrMonitorAv;
      com.example.test.ui.view.ActionItemView hrMonitorAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (hrMonitorAv == null) {
        break missingId;
      }

      id = R.id.startTimeAv;
      com.example.test.ui.view.ActionItemView startTimeAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (startTimeAv == null) {
        break missingId;
      }

      id = R.id.testAv;
      com.example.test.ui.view.ActionItemView testAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (testAv == null) {
        break missingId;
      }

      // The root cast is unchecked and throws ClassCastException for any root type other than
      // LinearLayout.
      return new HrWatcherBinding((android.widget.LinearLayout) rootView, titleView, endTimeAv, getValue, hrMonitorAv, startTimeAv, testAv);
    }
    // Converts the remembered int id to its resource name so the message identifies the XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

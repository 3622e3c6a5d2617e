/*
 * Holds typed references to the six views of the activity_meeting_analysis layout. inflate builds
 * the tree and passes the root to bind. bind resolves a fixed table of ids through te_2.a into a
 * parallel array, throws a NullPointerException naming the first null result, and otherwise casts
 * each slot by position into the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_meeting_analysis; each field is the view of the same-named id. */
public final class ActivityMeetingAnalysisBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final android.widget.ImageView ivBack;

  public final android.widget.Button btnPickFile;

  public final android.widget.Button btnStart;

  public final android.widget.TextView tvFile;

  public final android.widget.TextView tvStatus;

  public final android.widget.TextView tvResult;

  public ActivityMeetingAnalysisBinding(android.widget.LinearLayout rootView,
      android.widget.ImageView ivBack, android.widget.Button btnPickFile,
      android.widget.Button btnStart, android.widget.TextView tvFile,
      android.widget.TextView tvStatus, android.widget.TextView tvResult) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.btnPickFile = btnPickFile;
    this.btnStart = btnStart;
    this.tvFile = tvFile;
    this.tvStatus = tvStatus;
    this.tvResult = tvResult;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMeetingAnalysisBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMeetingAnalysisBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meeting_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityMeetingAnalysisBinding bind(View rootView) {
    // The order must match the casts below. Some ids differ from the field names: btnStart gets
    // the view for btn_start_translate, and tvFile gets the one for tv_file_title.
    int[] ids = {R.id.iv_back, R.id.btn_pick_file, R.id.btn_start_translate, R.id.tv_file_title,
        R.id.tv_status, R.id.tv_result};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // With six ids, a missing tv_status throws at i = 4, after iv_back, btn_pick_file,
      // btn_start_translate and tv_file_title resolved.
      views[i] = te_2.a(ids[i], rootView);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Index 2 is cast to Button and fills btnStart. A view of another class at any index, or a
    // root that is not a LinearLayout, throws ClassCastException.
    return new ActivityMeetingAnalysisBinding((android.widget.LinearLayout) rootView,
        (android.widget.ImageView) views[0], (android.widget.Button) views[1],
        (android.widget.Button) views[2], (android.widget.TextView) views[3],
        (android.widget.TextView) views[4], (android.widget.TextView) views[5]);
  }
}

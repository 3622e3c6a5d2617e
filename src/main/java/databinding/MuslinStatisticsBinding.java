/*
 * Holds the five required children of activity_muslin_statistics: a toolbar view, a bar chart, a
 * LinearLayout, a TextView and a date selector. Both inflate overloads end in bind. bind resolves
 * the ids in a fixed order and builds the holder only when every one is found, otherwise throwing
 * for the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_muslin_statistics; each field is the view of the same-named id. */
public final class MuslinStatisticsBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.testui.TRingToolBarView toolbar;

  /**
   * Cast to the charting library's BarChart, while the sugar statistics holder casts the same
   * R.id.chart name to LineChart; the type follows whatever each layout declares under that id.
   */
  public final com.github.mikephil.charting.charts.BarChart chart;

  public final android.widget.LinearLayout llDesc;

  public final android.widget.TextView tvStepNum;

  public final com.example.test.ui.testui.TRingDateSelectView viewDateSelect;

  public MuslinStatisticsBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.testui.TRingToolBarView toolbar,
      com.github.mikephil.charting.charts.BarChart chart,
      android.widget.LinearLayout llDesc,
      android.widget.TextView tvStepNum,
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.chart = chart;
    this.llDesc = llDesc;
    this.tvStepNum = tvStepNum;
    this.viewDateSelect = viewDateSelect;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static MuslinStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams during inflation; attaching happens afterwards, so bind
   * receives the inflated root and not parent.
   */
  public static MuslinStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_muslin_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static MuslinStatisticsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      com.example.test.ui.testui.TRingToolBarView toolbar = (com.example.test.ui.testui.TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Checked second: if toolbar is present and chart is missing, the message names chart even
      // if later ids are also absent.
      id = R.id.chart;
      com.github.mikephil.charting.charts.BarChart chart = (com.github.mikephil.charting.charts.BarChart) te_2.a(id, rootView);
      if (chart == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      android.widget.LinearLayout llDesc = (android.widget.LinearLayout) te_2.a(id, rootView);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.tvStepNum;
      android.widget.TextView tvStepNum = (android.widget.TextView) te_2.a(id, rootView);
      if (tvStepNum == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      com.example.test.ui.testui.TRingDateSelectView viewDateSelect = (com.example.test.ui.testui.TRingDateSelectView) te_2.a(id, rootView);
      if (viewDateSelect == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the five children are then passed in field
      // order.
      return new MuslinStatisticsBinding((android.widget.LinearLayout) rootView, toolbar, chart, llDesc, tvStepNum, viewDateSelect);
    }
    // Turns the saved int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

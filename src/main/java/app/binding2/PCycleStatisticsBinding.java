/*
 * Inflates the cycle statistics layout and finds its tool bar, month title text and month
 * CalendarView. inflate builds the view tree and hands it to bind. bind looks the three ids up in
 * a fixed order and either returns a holder with all three set or throws. The holder keeps the
 * root private and gives it out only through getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.testui.TRingToolBarView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;
import com.haibin.calendarview.CalendarView;

/** View holder for activity_pcyclestatistics: the tool bar, the month title and the month calendar. */
public final class PCycleStatisticsBinding implements ViewBinding {
  private final View rootView;

  public final TRingToolBarView toolbar;

  public final TextView monthTitle;

  public final CalendarView calendarView;

  public PCycleStatisticsBinding(View rootView, TRingToolBarView toolbar, TextView monthTitle, CalendarView calendarView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.monthTitle = monthTitle;
    this.calendarView = calendarView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PCycleStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PCycleStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true the root is added to
    // parent before bind runs, so a missing view throws after the root is already attached.
    View root = inflater.inflate(R.layout.activity_pcyclestatistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static PCycleStatisticsBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block and skips the return, so the throw below
    // is reached only when a view is missing.
    missingId: {
      id = R.id.toolbar;
      TRingToolBarView toolbar = (TRingToolBarView) te_2.a(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.month_title;
      TextView monthTitle = (TextView) te_2.a(id, rootView);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.calendarView;
      // A view found under this id but of another class makes the cast throw ClassCastException
      // instead.
      CalendarView calendarView = (CalendarView) te_2.a(id, rootView);
      if (calendarView == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null.
      return new PCycleStatisticsBinding(rootView, toolbar, monthTitle, calendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds six views of one screen and their ConstraintLayout root, all supplied by the caller
 * through the constructor. Nothing is inflated or checked here, so the caller decides which view
 * lands in which field.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.example.test.ui.view.SelectView;

/** View holder for fragment_sport_type; each field is the view of the same-named id. */
public final class SportCountDownBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View bg;

  public final SelectView sv;

  public final TextView tvDistanceEntry;

  public final TextView tvDistanceUnit;

  public final TextView tvStart;

  public final TextView tvTotalDistance;

  public SportCountDownBinding(ConstraintLayout rootView, View bg, SelectView sv,
      TextView tvDistanceEntry, TextView tvDistanceUnit, TextView tvStart,
      TextView tvTotalDistance) {
    this.rootView = rootView;
    this.bg = bg;
    this.sv = sv;
    this.tvDistanceEntry = tvDistanceEntry;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvStart = tvStart;
    this.tvTotalDistance = tvTotalDistance;
  }

  /**
   * Returns the root exactly as given to the constructor, typed as ConstraintLayout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

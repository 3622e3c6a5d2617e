package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_pcycle_settings; each field is the view of the same-named id. */
public final class PeriodSettingsBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public PeriodSettingsBinding(android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static PeriodSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeriodSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pcycle_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static PeriodSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      return new PeriodSettingsBinding((android.widget.LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

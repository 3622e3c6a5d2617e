/*
 * Inflates activity_sport_start and binds its TimeDownView under a LinearLayout root, which b()
 * returns. inflate throws if that view cannot be found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.test.R;
import com.example.test.ui.view.TimeDownView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class SportStartBinding implements o3.a_2 {

  public final LinearLayout root;

  public final TimeDownView countDownView;

  public SportStartBinding(LinearLayout rootView, TimeDownView countDownView) {
    this.root = rootView;
    this.countDownView = countDownView;
  }

  @Override
  public final View b() {
    return root;
  }

  public static SportStartBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_sport_start, null, false);
    int id;
    missingId: {
      // The id is tvCountDown while the field is countDownView, and the id decides the lookup. A
      // null result leads to the throw below, which names tvCountDown.
      id = R.id.tvCountDown;
      TimeDownView countDownView = (TimeDownView) te_2.a(id, rootView);
      if (countDownView == null) {
        break missingId;
      }

      return new SportStartBinding((LinearLayout) rootView, countDownView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

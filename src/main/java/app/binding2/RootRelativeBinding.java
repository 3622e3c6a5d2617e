/*
 * Inflates activity_stepstatistics with no parent and binds only its RelativeLayout root, which
 * b() returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import com.example.test.R;
import android.widget.RelativeLayout;

public final class RootRelativeBinding implements o3.a_2 {

  public final RelativeLayout root;

  public RootRelativeBinding(RelativeLayout rootView) {
    this.root = rootView;
  }

  @Override
  public final View b() {
    return root;
  }

  public static RootRelativeBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_stepstatistics, null, false);
    // No child lookups happen here, so the only failure is a ClassCastException if the root is not
    // a RelativeLayout.
    return new RootRelativeBinding((RelativeLayout) root);
  }
}

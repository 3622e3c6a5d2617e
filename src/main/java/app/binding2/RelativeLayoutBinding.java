/*
 * Wraps the inflated activity_sleeptatistics layout as a ViewBinding with no child references,
 * casting its root to RelativeLayout. inflate attaches nothing, so the caller places getRoot()
 * itself, and a root of another type throws ClassCastException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import com.example.test.R;
import android.widget.RelativeLayout;

public final class RelativeLayoutBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootView;

  public RelativeLayoutBinding(@androidx.annotation.NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  public static RelativeLayoutBinding inflate(LayoutInflater inflater) {
    return new RelativeLayoutBinding((RelativeLayout) inflater.inflate(R.layout.activity_sleeptatistics, null, false));
  }
}

/*
 * Holds the three views of the custom dial screen: a NestedScrollView root, the custom dial row
 * and its face image. All three are handed in already found, since there is no inflate or lookup
 * here. getRoot returns the root with its own type.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** View holder for fragment_dial_mine: the custom dial row and its face. */
public final class MineDialBinding implements ViewBinding {

  public final NestedScrollView root;

  public final LinearLayout customDial;

  public final ImageView customDialFace;

  public MineDialBinding(NestedScrollView rootView, LinearLayout customDial, ImageView customDialFace) {
    this.root = rootView;
    this.customDial = customDial;
    this.customDialFace = customDialFace;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }
}

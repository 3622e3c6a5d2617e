/*
 * Exposes the twenty views of the activity_custom_dial layout, under a LinearLayout root. The
 * layout holds the dial image, a cover with an alpha SeekBar, a widget view and its up/down
 * controls, time-position texts and controls, a colour list and a progress button. Both inflate
 * overloads build the tree and pass it to bind, which resolves the ids one by one in field order.
 * bind calls the twenty-argument constructor only if every lookup returned non-null, and otherwise
 * throws a NullPointerException naming the first id that failed. Since rootView is public, callers
 * can reach it directly as well as through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_custom_dial; each field is the view of the same-named id. */
public final class CustomDialBinding implements ViewBinding {
  /**
   * Set once from the root passed to bind, and also returned by getRoot.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final androidx.recyclerview.widget.RecyclerView colorList;

  public final com.example.test.ui.view.DialLineaLayout content;

  public final android.widget.SeekBar coverAlphaSeekbar;

  public final android.view.View dialCover;

  public final android.widget.ImageView dialFace;

  public final androidx.constraintlayout.widget.ConstraintLayout dialLayout;

  public final com.example.test.ui.view.DialWidgetView dialWidget;

  public final android.view.View dialWidgetDown;

  public final android.view.View dialWidgetUp;

  public final android.view.View funTimeDown;

  public final android.view.View funTimeUp;

  public final android.view.View getValue;

  public final com.example.test.ui.view.ProgressButtonView progressBtn;

  public final android.view.View recoverNormal;

  public final android.view.View selectPic;

  public final android.widget.TextView timeDown;

  public final android.widget.TextView timePosition;

  public final android.widget.TextView timeUp;

  public final android.view.View timePositionLayout;

  /**
   * Arguments are positional, and several neighbours share a type. timeDown, timePosition and
   * timeUp are all TextView, and nine of the parameters are plain View, so swapping two of them
   * compiles and silently binds the wrong view.
   */
  public CustomDialBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      androidx.recyclerview.widget.RecyclerView colorList,
      com.example.test.ui.view.DialLineaLayout content,
      android.widget.SeekBar coverAlphaSeekbar,
      android.view.View dialCover,
      android.widget.ImageView dialFace,
      androidx.constraintlayout.widget.ConstraintLayout dialLayout,
      com.example.test.ui.view.DialWidgetView dialWidget,
      android.view.View dialWidgetDown,
      android.view.View dialWidgetUp,
      android.view.View funTimeDown,
      android.view.View funTimeUp,
      android.view.View getValue,
      com.example.test.ui.view.ProgressButtonView progressBtn,
      android.view.View recoverNormal,
      android.view.View selectPic,
      android.widget.TextView timeDown,
      android.widget.TextView timePosition,
      android.widget.TextView timeUp,
      android.view.View timePositionLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.colorList = colorList;
    this.content = content;
    this.coverAlphaSeekbar = coverAlphaSeekbar;
    this.dialCover = dialCover;
    this.dialFace = dialFace;
    this.dialLayout = dialLayout;
    this.dialWidget = dialWidget;
    this.dialWidgetDown = dialWidgetDown;
    this.dialWidgetUp = dialWidgetUp;
    this.funTimeDown = funTimeDown;
    this.funTimeUp = funTimeUp;
    this.getValue = getValue;
    this.progressBtn = progressBtn;
    this.recoverNormal = recoverNormal;
    this.selectPic = selectPic;
    this.timeDown = timeDown;
    this.timePosition = timePosition;
    this.timeUp = timeUp;
    this.timePositionLayout = timePositionLayout;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static CustomDialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated with attach false so the parent only supplies LayoutParams. The root is
   * added only when attachToParent is true, which then needs a non-null parent.
   */
  public static CustomDialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static CustomDialBinding bind(View rootView) {
    // id is reassigned before each of the twenty lookups. When a break leaves the labeled block,
    // it holds the id that came back null, and the error lines after the block report it.
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.colorList;
      androidx.recyclerview.widget.RecyclerView colorList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (colorList == null) {
        break missingId;
      }

      // The cast requires the view with this id to be a DialLineaLayout. A view of another type
      // throws ClassCastException instead of the missing-view error.
      id = R.id.content;
      com.example.test.ui.view.DialLineaLayout content = (com.example.test.ui.view.DialLineaLayout) te_2.a(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.coverAlphaSeekbar;
      android.widget.SeekBar coverAlphaSeekbar = (android.widget.SeekBar) te_2.a(id, rootView);
      if (coverAlphaSeekbar == null) {
        break missingId;
      }

      // Kept as plain View, so any view type with this id is accepted; only its absence fails.
      id = R.id.dialCover;
      android.view.View dialCover = (android.view.View) te_2.a(id, rootView);
      if (dialCover == null) {
        break missingId;
      }

      id = R.id.dialFace;
      android.widget.ImageView dialFace = (android.widget.ImageView) te_2.a(id, rootView);
      if (dialFace == null) {
        break missingId;
      }

      id = R.id.dialLayout;
      androidx.constraintlayout.widget.ConstraintLayout dialLayout = (androidx.constraintlayout.widget.ConstraintLayout) te_2.a(id, rootView);
      if (dialLayout == null) {
        break missingId;
      }

      // Checks run strictly in this order. If dialWidget is missing, none of the eleven lookups
      // after it run and the message names dialWidget.
      id = R.id.dialWidget;
      com.example.test.ui.view.DialWidgetView dialWidget = (com.example.test.ui.view.DialWidgetView) te_2.a(id, rootView);
      if (dialWidget == null) {
        break missingId;
      }

      id = R.id.dialWidgetDown;
      android.view.View dialWidgetDown = (android.view.View) te_2.a(id, rootView);
      if (dialWidgetDown == null) {
        break missingId;
      }

      id = R.id.dialWidgetUp;
      android.view.View dialWidgetUp = (android.view.View) te_2.a(id, rootView);
      if (dialWidgetUp == null) {
        break missingId;
      }

      // Two fun_ ids use snake_case while most ids here are camelCase; the fields funTimeDown and
      // funTimeUp do not match the id text.
      id = R.id.fun_time_down;
      android.view.View funTimeDown = (android.view.View) te_2.a(id, rootView);
      if (funTimeDown == null) {
        break missingId;
      }

      id = R.id.fun_time_up;
      android.view.View funTimeUp = (android.view.View) te_2.a(id, rootView);
      if (funTimeUp == null) {
        break missingId;
      }

      id = R.id.getValue;
      android.view.View getValue = (android.view.View) te_2.a(id, rootView);
      if (getValue == null) {
        break missingId;
      }

      // Must resolve to a ProgressButtonView, or the cast throws ClassCastException.
      id = R.id.progressBtn;
      com.example.test.ui.view.ProgressButtonView progressBtn = (com.example.test.ui.view.ProgressButtonView) te_2.a(id, rootView);
      if (progressBtn == null) {
        break missingId;
      }

      id = R.id.recover_normal;
      android.view.View recoverNormal = (android.view.View) te_2.a(id, rootView);
      if (recoverNormal == null) {
        break missingId;
      }

      id = R.id.select_pic;
      android.view.View selectPic = (android.view.View) te_2.a(id, rootView);
      if (selectPic == null) {
        break missingId;
      }

      // The three time TextViews are looked up down, position, up, while the layout group
      // time_position_layout is checked last of all.
      id = R.id.timeDown;
      android.widget.TextView timeDown = (android.widget.TextView) te_2.a(id, rootView);
      if (timeDown == null) {
        break missingId;
      }

      id = R.id.timePosition;
      android.widget.TextView timePosition = (android.widget.TextView) te_2.a(id, rootView);
      if (timePosition == null) {
        break missingId;
      }

      id = R.id.timeUp;
      android.widget.TextView timeUp = (android.widget.TextView) te_2.a(id, rootView);
      if (timeUp == null) {
        break missingId;
      }

      // This is the final check. A layout missing only this view still fails bind after nineteen
      // successful lookups, naming time_position_layout.
      id = R.id.time_position_layout;
      android.view.View timePositionLayout = (android.view.View) te_2.a(id, rootView);
      if (timePositionLayout == null) {
        break missingId;
      }

      // Argument order follows the constructor parameters exactly; the root cast needs a
      // LinearLayout root.
      return new CustomDialBinding((android.widget.LinearLayout) rootView, titleView, colorList, content, coverAlphaSeekbar, dialCover, dialFace, dialLayout, dialWidget, dialWidgetDown, dialWidgetUp, funTimeDown, funTimeUp, getValue, progressBtn, recoverNormal, selectPic, timeDown, timePosition, timeUp, timePositionLayout);
    }
    // Any break in the block lands here. The resource name of the failing id goes into the
    // NullPointerException message, so the failure points at the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

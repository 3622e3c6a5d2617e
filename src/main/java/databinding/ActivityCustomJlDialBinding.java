/*
 * Binds the custom dial layout to typed fields: the title bar, the dial preview image, the four
 * lists of backgrounds, placements, text colours and fonts, and the progress button. inflate
 * creates the tree and passes it to bind, which looks up each view in a fixed order and builds the
 * holder only if all of them are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_custom_jl_dial; each field is the view of the same-named id. */
public final class ActivityCustomJlDialBinding implements ViewBinding {
  /**
   * Public here, unlike in the statistics binding, and also returned by getRoot.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final androidx.recyclerview.widget.RecyclerView backgroundList;

  public final android.widget.ImageView mainDial;

  public final androidx.recyclerview.widget.RecyclerView placementList;

  public final com.example.test.ui.view.ProgressButtonView progressBtn;

  public final androidx.recyclerview.widget.RecyclerView textColourList;

  public final androidx.recyclerview.widget.RecyclerView textFontList;

  /**
   * The parameters follow the same order as bind's lookups; the four RecyclerView arguments share
   * a type, so a swap would compile unnoticed.
   */
  public ActivityCustomJlDialBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      androidx.recyclerview.widget.RecyclerView backgroundList,
      android.widget.ImageView mainDial,
      androidx.recyclerview.widget.RecyclerView placementList,
      com.example.test.ui.view.ProgressButtonView progressBtn,
      androidx.recyclerview.widget.RecyclerView textColourList,
      androidx.recyclerview.widget.RecyclerView textFontList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.backgroundList = backgroundList;
    this.mainDial = mainDial;
    this.placementList = placementList;
    this.progressBtn = progressBtn;
    this.textColourList = textColourList;
    this.textFontList = textFontList;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCustomJlDialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  public static ActivityCustomJlDialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root fitting layout params without attaching it yet.
    View root = inflater.inflate(R.layout.activity_custom_jl_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityCustomJlDialBinding bind(View rootView) {
    // Keeps the last id tried, so the error below can name it.
    int id;
    missingId: {
      // The order decides which id is reported: with titleView present but backgroundList absent,
      // id stays R.id.backgroundList and the later lookups are skipped.
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.backgroundList;
      androidx.recyclerview.widget.RecyclerView backgroundList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (backgroundList == null) {
        break missingId;
      }

      id = R.id.mainDial;
      android.widget.ImageView mainDial = (android.widget.ImageView) te_2.a(id, rootView);
      if (mainDial == null) {
        break missingId;
      }

      id = R.id.placementList;
      androidx.recyclerview.widget.RecyclerView placementList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (placementList == null) {
        break missingId;
      }

      // The cast expects a ProgressButtonView under this id; a different view class throws
      // ClassCastException instead.
      id = R.id.progressBtn;
      com.example.test.ui.view.ProgressButtonView progressBtn = (com.example.test.ui.view.ProgressButtonView) te_2.a(id, rootView);
      if (progressBtn == null) {
        break missingId;
      }

      id = R.id.textColourList;
      androidx.recyclerview.widget.RecyclerView textColourList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (textColourList == null) {
        break missingId;
      }

      // Final lookup; passing it leads to the constructor.
      id = R.id.textFontList;
      androidx.recyclerview.widget.RecyclerView textFontList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (textFontList == null) {
        break missingId;
      }

      // The top element of the layout must be a LinearLayout for this cast to succeed.
      return new ActivityCustomJlDialBinding((android.widget.LinearLayout) rootView, titleView, backgroundList, mainDial, placementList, progressBtn, textColourList, textFontList);
    }
    // Reached only through a break; the full resource name makes the missing id easy to find in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

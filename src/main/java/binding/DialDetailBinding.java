/*
 * Binds activity_dial_detail. inflate builds the layout, adds it to the parent when asked, and
 * leaves the lookups to bind. bind fetches the title, dial face, name, size, the free view, the
 * install text and the progress button in that order. The first one not found ends the work with a
 * NullPointerException naming that id, so any LinearLayout whose tree holds all seven ids can be
 * bound.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_dial_detail; each field is the view of the same-named id. */
public final class DialDetailBinding implements ViewBinding {
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final android.widget.ImageView dialFace;

  public final android.widget.TextView dialName;

  public final android.widget.TextView dialSize;

  public final android.view.View free;

  public final android.widget.TextView install;

  public final com.example.test.ui.view.ProgressButtonView progressBtn;

  public DialDetailBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      android.widget.ImageView dialFace,
      android.widget.TextView dialName,
      android.widget.TextView dialSize,
      android.view.View free,
      android.widget.TextView install,
      com.example.test.ui.view.ProgressButtonView progressBtn) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.dialFace = dialFace;
    this.dialName = dialName;
    this.dialSize = dialSize;
    this.free = free;
    this.install = install;
    this.progressBtn = progressBtn;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching; the caller adds the root itself.
   */
  public static DialDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout, since inflate with true would return the
    // parent; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_dial_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups rather than inflate, so a view inflated elsewhere can be bound the
    // same way.
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static DialDetailBinding bind(View rootView) {
    // id is set before each lookup, so the value left when the block is broken is the id that was
    // missing.
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.dialFace;
      android.widget.ImageView dialFace = (android.widget.ImageView) te_2.a(id, rootView);
      if (dialFace == null) {
        break missingId;
      }

      id = R.id.dialName;
      android.widget.TextView dialName = (android.widget.TextView) te_2.a(id, rootView);
      if (dialName == null) {
        break missingId;
      }

      id = R.id.dialSize;
      android.widget.TextView dialSize = (android.widget.TextView) te_2.a(id, rootView);
      if (dialSize == null) {
        break missingId;
      }

      id = R.id.free;
      android.view.View free = (android.view.View) te_2.a(id, rootView);
      if (free == null) {
        break missingId;
      }

      id = R.id.install;
      android.widget.TextView install = (android.widget.TextView) te_2.a(id, rootView);
      if (install == null) {
        break missingId;
      }

      id = R.id.progressBtn;
      com.example.test.ui.view.ProgressButtonView progressBtn = (com.example.test.ui.view.ProgressButtonView) te_2.a(id, rootView);
      if (progressBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws a ClassCastException.
      return new DialDetailBinding((android.widget.LinearLayout) rootView, titleView, dialFace, dialName, dialSize, free, install, progressBtn);
    }
    // getResourceName gives the full package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

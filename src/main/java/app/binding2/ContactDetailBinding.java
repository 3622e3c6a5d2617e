/*
 * Gives callers the activity_contact_detail views (two InputView fields and a TitleView) under a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind checks nameIv, numberIv
 * and titleView in order and throws a NullPointerException naming the first id that returned null.
 * When all three resolve, it builds a holder whose fields never change.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_contact_detail; each field is the view of the same-named id. */
public final class ContactDetailBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot; both are the same view that bind cast to LinearLayout.
   */
  public final android.widget.LinearLayout rootView;

  /**
   * nameIv and numberIv share the InputView type, so swapping them in the constructor call still
   * compiles.
   */
  public final com.example.test.ui.view.InputView nameIv;

  public final com.example.test.ui.view.InputView numberIv;

  public final com.example.test.ui.view.TitleView titleView;

  public ContactDetailBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.InputView nameIv,
      com.example.test.ui.view.InputView numberIv,
      com.example.test.ui.view.TitleView titleView) {
    this.rootView = rootView;
    this.nameIv = nameIv;
    this.numberIv = numberIv;
    this.titleView = titleView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ContactDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContactDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return value is the inflated root; the attach is done below only when
    // requested.
    View root = inflater.inflate(R.layout.activity_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ContactDetailBinding bind(View rootView) {
    int id;
    // id changes before each te_2.a call. If nameIv resolves but numberIv does not, the message
    // names numberIv and titleView is never checked.
    missingId: {
      id = R.id.nameIv;
      com.example.test.ui.view.InputView nameIv = (com.example.test.ui.view.InputView) te_2.a(id, rootView);
      if (nameIv == null) {
        break missingId;
      }

      id = R.id.numberIv;
      com.example.test.ui.view.InputView numberIv = (com.example.test.ui.view.InputView) te_2.a(id, rootView);
      if (numberIv == null) {
        break missingId;
      }

      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all three checks passed, so the holder never has a null field from this
      // path.
      return new ContactDetailBinding((android.widget.LinearLayout) rootView, nameIv, numberIv, titleView);
    }
    // getResourceName maps id to its package:type/entry name. It throws
    // Resources.NotFoundException for an id these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the add-friend layout: a search field, its button and a title. The one-argument inflate
 * uses a null parent. The three-argument one inflates detached, attaches by addView on request,
 * and calls bind. bind checks the three ids in order and returns the holder only when all three
 * are present; otherwise it throws for the first absent one.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_family_add_friend; each field is the view of the same-named id. */
public final class FamilyAddFriendBinding implements ViewBinding {
  /**
   * Reached only through getRoot.
   */
  private final android.widget.LinearLayout rootView;

  public final android.widget.Button friendSearchButton;

  public final android.widget.EditText friendSearchText;

  public final com.example.test.ui.view.TitleView titleView;

  public FamilyAddFriendBinding(android.widget.LinearLayout rootView,
      android.widget.Button friendSearchButton,
      android.widget.EditText friendSearchText,
      com.example.test.ui.view.TitleView titleView) {
    this.rootView = rootView;
    this.friendSearchButton = friendSearchButton;
    this.friendSearchText = friendSearchText;
    this.titleView = titleView;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FamilyAddFriendBinding inflate(LayoutInflater inflater) {
    // No parent and no attach.
    return inflate(inflater, null, false);
  }

  public static FamilyAddFriendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, so the inflated view itself is returned.
    // addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_family_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FamilyAddFriendBinding bind(View rootView) {
    int id;
    // A break jumps over the constructor with id left on the failing check; for example, an absent
    // friendSearchText leaves id = R.id.friendSearchText, and titleView is never checked.
    missingId: {
      id = R.id.friendSearchButton;
      // Cast before the null check: a non-null value of another class under this id throws
      // ClassCastException instead.
      android.widget.Button friendSearchButton = (android.widget.Button) te_2.a(id, rootView);
      if (friendSearchButton == null) {
        break missingId;
      }

      id = R.id.friendSearchText;
      android.widget.EditText friendSearchText = (android.widget.EditText) te_2.a(id, rootView);
      if (friendSearchText == null) {
        break missingId;
      }

      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout.
      return new FamilyAddFriendBinding((android.widget.LinearLayout) rootView, friendSearchButton, friendSearchText, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates fragment_mine, whose root is a NestedScrollView, and holds eight views: six
 * ActionItemViews, an ImageView and a TextView. bind casts te_2.a's result for each of the eight
 * ids in turn and builds the holder only if none is null. Otherwise it throws a
 * NullPointerException carrying the resource name of the id that failed. getRoot returns the
 * scroll view itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for fragment_mine; each field is the view of the same-named id. */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private; bind casts the root to NestedScrollView, so a layout with another root type fails
   * there with ClassCastException.
   */
  private final androidx.core.widget.NestedScrollView rootView;

  /**
   * The six ActionItemView fields are assigned by position and share one type, so the constructor
   * cannot catch two of them swapped.
   */
  public final com.example.test.ui.view.ActionItemView aboutAv;

  public final android.widget.ImageView avatarIv;

  public final com.example.test.ui.view.ActionItemView checkVersionAv;

  public final com.example.test.ui.view.ActionItemView personalAv;

  public final com.example.test.ui.view.ActionItemView qrCodeAv;

  public final com.example.test.ui.view.ActionItemView settingAv;

  public final com.example.test.ui.view.ActionItemView suggestAv;

  public final android.widget.TextView userNameTv;

  /**
   * The argument order in bind's constructor call is the only link between each id and its field.
   */
  public FragmentMineBinding(androidx.core.widget.NestedScrollView rootView,
      com.example.test.ui.view.ActionItemView aboutAv,
      android.widget.ImageView avatarIv,
      com.example.test.ui.view.ActionItemView checkVersionAv,
      com.example.test.ui.view.ActionItemView personalAv,
      com.example.test.ui.view.ActionItemView qrCodeAv,
      com.example.test.ui.view.ActionItemView settingAv,
      com.example.test.ui.view.ActionItemView suggestAv,
      android.widget.TextView userNameTv) {
    this.rootView = rootView;
    this.aboutAv = aboutAv;
    this.avatarIv = avatarIv;
    this.checkVersionAv = checkVersionAv;
    this.personalAv = personalAv;
    this.qrCodeAv = qrCodeAv;
    this.settingAv = settingAv;
    this.suggestAv = suggestAv;
    this.userNameTv = userNameTv;
  }

  @Override
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so a non-null parent only contributes layout
    // parameters; the add is done below and needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static FragmentMineBinding bind(View rootView) {
    // Updated before each lookup; after a break it still holds the id whose result was null.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw.
    missingId: {
      id = R.id.aboutAv;
      com.example.test.ui.view.ActionItemView aboutAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (aboutAv == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      android.widget.ImageView avatarIv = (android.widget.ImageView) te_2.a(id, rootView);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.checkVersionAv;
      com.example.test.ui.view.ActionItemView checkVersionAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (checkVersionAv == null) {
        break missingId;
      }

      id = R.id.personalAv;
      com.example.test.ui.view.ActionItemView personalAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (personalAv == null) {
        break missingId;
      }

      id = R.id.qrCodeAv;
      com.example.test.ui.view.ActionItemView qrCodeAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (qrCodeAv == null) {
        break missingId;
      }

      id = R.id.settingAv;
      com.example.test.ui.view.ActionItemView settingAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (settingAv == null) {
        break missingId;
      }

      id = R.id.suggestAv;
      com.example.test.ui.view.ActionItemView suggestAv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (suggestAv == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      android.widget.TextView userNameTv = (android.widget.TextView) te_2.a(id, rootView);
      if (userNameTv == null) {
        break missingId;
      }

      return new FragmentMineBinding((androidx.core.widget.NestedScrollView) rootView, aboutAv, avatarIv, checkVersionAv, personalAv, qrCodeAv, settingAv, suggestAv, userNameTv);
    }
    // Example: a null for R.id.qrCodeAv leaves id at that value, so settingAv, suggestAv and
    // userNameTv are never looked up, and the message ends with qrCodeAv's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

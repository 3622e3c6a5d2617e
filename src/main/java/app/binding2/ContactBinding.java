/*
 * Inflates activity_contact with no parent and binds its add image, swipe list and title under a
 * ConstraintLayout root, which b() returns. inflate returns a binding only when all three ids
 * yield a view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.test.R;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ContactBinding implements o3.a_2 {

  public final ConstraintLayout root;

  public final ImageView addIv;

  public final SwipeRecyclerView contactList;

  public final TitleView titleView;

  public ContactBinding(ConstraintLayout rootView, ImageView addIv,
      SwipeRecyclerView contactList, TitleView titleView) {
    this.root = rootView;
    this.addIv = addIv;
    this.contactList = contactList;
    this.titleView = titleView;
  }

  @Override
  public final View b() {
    return root;
  }

  public static ContactBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_contact, null, false);
    // id holds the id last tried, so after a break it names the first view that came back null.
    int id;
    missingId: {
      id = R.id.addIv;
      // Each te_2.a result is cast to the field type, and a null result leaves the labelled block
      // at once, so the remaining ids are not tried.
      ImageView addIv = (ImageView) te_2.a(id, rootView);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.contactList;
      SwipeRecyclerView contactList = (SwipeRecyclerView) te_2.a(id, rootView);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = (TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      return new ContactBinding((ConstraintLayout) rootView, addIv, contactList, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // the mismatch is reported as an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

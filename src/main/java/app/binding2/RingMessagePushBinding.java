/*
 * Inflates the ring message push layout and finds six views: the title, the message list, the
 * notify_all and notify_iv action item rows and two plain views. inflate passes the new root to
 * bind, which looks the six ids up in order. It returns a holder only if every one is found; the
 * first that is not found is named in a NullPointerException. The root must be a LinearLayout,
 * since bind casts it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_ring_message_push; each field is the view of the same-named id. */
public final class RingMessagePushBinding implements ViewBinding {
  /**
   * rootView is public and is the same object getRoot returns.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final androidx.recyclerview.widget.RecyclerView messageList;

  /**
   * A field named notifyAll does not clash with Object.notifyAll(), since Java keeps field and
   * method names apart.
   */
  public final com.example.test.ui.view.ActionItemView notifyAll;

  public final com.example.test.ui.view.ActionItemView notifyIv;

  /**
   * Typed as plain View, as is notifyPerEnableView1, so only View methods are available on them
   * without a cast.
   */
  public final android.view.View notifyPerEnableView;

  public final android.view.View notifyPerEnableView1;

  public RingMessagePushBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      androidx.recyclerview.widget.RecyclerView messageList,
      com.example.test.ui.view.ActionItemView notifyAll,
      com.example.test.ui.view.ActionItemView notifyIv,
      android.view.View notifyPerEnableView,
      android.view.View notifyPerEnableView1) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageList = messageList;
    this.notifyAll = notifyAll;
    this.notifyIv = notifyIv;
    this.notifyPerEnableView = notifyPerEnableView;
    this.notifyPerEnableView1 = notifyPerEnableView1;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static RingMessagePushBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RingMessagePushBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it before bind runs.
    View root = inflater.inflate(R.layout.activity_ring_message_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static RingMessagePushBinding bind(View rootView) {
    // id tracks the current lookup, so the throw below names the view that was not found. For
    // example, a layout without notify_iv passes three checks and reports notify_iv.
    int id;
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.messageList;
      androidx.recyclerview.widget.RecyclerView messageList = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.notify_all;
      com.example.test.ui.view.ActionItemView notifyAll = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (notifyAll == null) {
        break missingId;
      }

      id = R.id.notify_iv;
      com.example.test.ui.view.ActionItemView notifyIv = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (notifyIv == null) {
        break missingId;
      }

      id = R.id.notify_per_enable_view;
      // The cast to plain View accepts whatever view class sits under this id.
      android.view.View notifyPerEnableView = (android.view.View) te_2.a(id, rootView);
      if (notifyPerEnableView == null) {
        break missingId;
      }

      id = R.id.notify_per_enable_view_1;
      android.view.View notifyPerEnableView1 = (android.view.View) te_2.a(id, rootView);
      if (notifyPerEnableView1 == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null. The root cast throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new RingMessagePushBinding((android.widget.LinearLayout) rootView, titleView, messageList, notifyAll, notifyIv, notifyPerEnableView, notifyPerEnableView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

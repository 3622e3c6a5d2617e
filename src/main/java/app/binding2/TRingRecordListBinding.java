/*
 * Turns the activity_tr_ring_record_list layout into one object of typed view references. inflate
 * builds the view tree, bind passes each of thirteen child ids through te_2.a in a fixed order,
 * and the constructor stores the results in final fields that never change afterwards. A caller
 * gets either a binding with every reference non-null or a NullPointerException naming the first
 * id that came back null, so a partly filled binding is never returned. getRoot hands back the
 * LinearLayout at the top of the tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_tr_ring_record_list; each field is the view of the same-named id. */
public final class TRingRecordListBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot.
   */
  private final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final android.widget.Button btnRecord;

  public final android.widget.Button btnRefresh;

  public final android.view.View emptyView;

  public final android.view.View indicatorLocal;

  public final android.view.View indicatorRing;

  public final android.widget.ProgressBar pbLoading;

  public final androidx.recyclerview.widget.RecyclerView rvFiles;

  public final android.view.View tabLocal;

  public final android.view.View tabRing;

  public final android.widget.TextView tvEmpty;

  public final android.widget.TextView tvTabLocal;

  public final android.widget.TextView tvTabRing;

  /**
   * Only stores its arguments and checks none of them, so the guarantee that every field is
   * non-null holds only for instances built by bind.
   */
  public TRingRecordListBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      android.widget.Button btnRecord,
      android.widget.Button btnRefresh,
      android.view.View emptyView,
      android.view.View indicatorLocal,
      android.view.View indicatorRing,
      android.widget.ProgressBar pbLoading,
      androidx.recyclerview.widget.RecyclerView rvFiles,
      android.view.View tabLocal,
      android.view.View tabRing,
      android.widget.TextView tvEmpty,
      android.widget.TextView tvTabLocal,
      android.widget.TextView tvTabRing) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.btnRecord = btnRecord;
    this.btnRefresh = btnRefresh;
    this.emptyView = emptyView;
    this.indicatorLocal = indicatorLocal;
    this.indicatorRing = indicatorRing;
    this.pbLoading = pbLoading;
    this.rvFiles = rvFiles;
    this.tabLocal = tabLocal;
    this.tabRing = tabRing;
    this.tvEmpty = tvEmpty;
    this.tvTabLocal = tvTabLocal;
    this.tvTabRing = tvTabRing;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static TRingRecordListBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  public static TRingRecordListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent, which is the view bind needs. A non-null parent still supplies layout params for
    // that root, and attaching, when asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_tr_ring_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static TRingRecordListBinding bind(View rootView) {
    // Holds the id being resolved, so after a break it still names the view that gave null, and
    // the message below reports that view.
    int id;
    // Each null result breaks out of this labelled block, skips the return and lands on the throw.
    // For example, if titleView and btn_record resolve but btn_refresh gives null, id is
    // R.id.btn_refresh when the block is left, and the later lookups never run.
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.btn_record;
      android.widget.Button btnRecord = (android.widget.Button) te_2.a(id, rootView);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      android.widget.Button btnRefresh = (android.widget.Button) te_2.a(id, rootView);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.emptyView;
      android.view.View emptyView = (android.view.View) te_2.a(id, rootView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.indicatorLocal;
      android.view.View indicatorLocal = (android.view.View) te_2.a(id, rootView);
      if (indicatorLocal == null) {
        break missingId;
      }

      id = R.id.indicatorRing;
      android.view.View indicatorRing = (android.view.View) te_2.a(id, rootView);
      if (indicatorRing == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      android.widget.ProgressBar pbLoading = (android.widget.ProgressBar) te_2.a(id, rootView);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      androidx.recyclerview.widget.RecyclerView rvFiles = (androidx.recyclerview.widget.RecyclerView) te_2.a(id, rootView);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.tab_local;
      android.view.View tabLocal = (android.view.View) te_2.a(id, rootView);
      if (tabLocal == null) {
        break missingId;
      }

      id = R.id.tab_ring;
      android.view.View tabRing = (android.view.View) te_2.a(id, rootView);
      if (tabRing == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      android.widget.TextView tvEmpty = (android.widget.TextView) te_2.a(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTabLocal;
      android.widget.TextView tvTabLocal = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTabLocal == null) {
        break missingId;
      }

      id = R.id.tvTabRing;
      android.widget.TextView tvTabRing = (android.widget.TextView) te_2.a(id, rootView);
      if (tvTabRing == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups were non-null. The cast throws ClassCastException
      // if the view passed to bind is not a LinearLayout.
      return new TRingRecordListBinding((android.widget.LinearLayout) rootView, titleView, btnRecord, btnRefresh, emptyView, indicatorLocal, indicatorRing, pbLoading, rvFiles, tabLocal, tabRing, tvEmpty, tvTabLocal, tvTabRing);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the id as it appears in resources instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the ten views of the activity_file_translate layout and its root
 * LinearLayout. inflate builds the tree without a parent and passes it to bind. bind collects the
 * views into an array in id order and hands that array to the constructor, which casts each slot
 * by position. The id order in bind and the index order in the constructor must stay in step.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_file_translate; each field is the view of the same-named id. */
public final class ActivityFileTranslateBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final android.widget.ImageView ivBack;

  public final android.widget.Spinner spTargetLang;

  public final android.widget.Button btnPickFile;

  public final android.widget.Button btnStorageAccess;

  public final android.widget.Button btnStartTranslate;

  public final android.widget.Button btnOpenResult;

  public final android.widget.Button btnClearFiles;

  public final android.widget.TextView tvStatus;

  public final android.widget.LinearLayout llFileList;

  public final android.widget.TextView tvResult;

  /**
   * Slot i must hold the view for the i-th id in bind, so slot 0 is iv_back and slot 9 is
   * tv_result. A shorter array throws ArrayIndexOutOfBoundsException, and a view of another type
   * in a slot throws ClassCastException.
   */
  public ActivityFileTranslateBinding(android.widget.LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.ivBack = (android.widget.ImageView) views[0];
    this.spTargetLang = (android.widget.Spinner) views[1];
    this.btnPickFile = (android.widget.Button) views[2];
    this.btnStorageAccess = (android.widget.Button) views[3];
    this.btnStartTranslate = (android.widget.Button) views[4];
    this.btnOpenResult = (android.widget.Button) views[5];
    this.btnClearFiles = (android.widget.Button) views[6];
    this.tvStatus = (android.widget.TextView) views[7];
    this.llFileList = (android.widget.LinearLayout) views[8];
    this.tvResult = (android.widget.TextView) views[9];
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFileTranslateBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is attached nowhere, and its layout_ attributes have no parent
    // to build LayoutParams from, so the caller must place the root itself.
    View root = inflater.inflate(R.layout.activity_file_translate, null, false);
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityFileTranslateBinding bind(View rootView) {
    int[] ids = {R.id.iv_back, R.id.sp_target_lang, R.id.btn_pick_file, R.id.btn_storage_access,
        R.id.btn_start_translate, R.id.btn_open_result, R.id.btn_clear_files, R.id.tv_status,
        R.id.ll_file_list, R.id.tv_result};
    View[] views = new View[ids.length];
    // The loop stops at the first null result. If both sp_target_lang and tv_status are absent,
    // only sp_target_lang is named and later ids are never checked.
    for (int i = 0; i < ids.length; i++) {
      views[i] = te_2.a(ids[i], rootView);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a LinearLayout; any other root type throws ClassCastException here, even
    // after every view was found.
    return new ActivityFileTranslateBinding((android.widget.LinearLayout) rootView, views);
  }
}

/*
 * Gives typed access to the activity_ota layout: a LinearLayout root with a ProgressButtonView, a
 * TitleView and five TextViews. inflate inflates the tree detached from any parent, then fetches
 * the seven children one by one. Each must be present; otherwise control jumps out of the labeled
 * block to an exception naming the id that failed. The constructor keeps the references as public
 * final fields, and getRoot returns the root for the caller to attach.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.test.R;
import com.example.test.ui.view.ProgressButtonView;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class OtaActivityBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ProgressButtonView progressButtonView;

  @androidx.annotation.NonNull
  public final TitleView titleView;

  @androidx.annotation.NonNull
  public final TextView currentVersionTv;

  @androidx.annotation.NonNull
  public final TextView firmwareContentTv;

  @androidx.annotation.NonNull
  public final TextView firmwareSizeTv;

  @androidx.annotation.NonNull
  public final TextView firmwareVersionTv;

  @androidx.annotation.NonNull
  public final TextView updateNoticeTv;

  /**
   * Five TextView parameters sit next to each other, so a swap between them compiles. The order
   * here is current version, firmware content, size, version, then update notice, matching the
   * call at the end of inflate.
   */
  public OtaActivityBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ProgressButtonView progressButtonView,
      @androidx.annotation.NonNull TitleView titleView,
      @androidx.annotation.NonNull TextView currentVersionTv,
      @androidx.annotation.NonNull TextView firmwareContentTv,
      @androidx.annotation.NonNull TextView firmwareSizeTv,
      @androidx.annotation.NonNull TextView firmwareVersionTv,
      @androidx.annotation.NonNull TextView updateNoticeTv) {
    this.rootView = rootView;
    this.progressButtonView = progressButtonView;
    this.titleView = titleView;
    this.currentVersionTv = currentVersionTv;
    this.firmwareContentTv = firmwareContentTv;
    this.firmwareSizeTv = firmwareSizeTv;
    this.firmwareVersionTv = firmwareVersionTv;
    this.updateNoticeTv = updateNoticeTv;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static OtaActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_ota, null, false);
    // Look up each required child view; the first one missing ends in the exception below.
    int id;
    missingId: {
      // The field progressButtonView is read from progressBtn, and the version and firmware
      // TextViews from snake_case ids such as tv_firmware_size. updateNoticeTv comes from
      // updateNotice.
      id = R.id.progressBtn;
      ProgressButtonView progressButtonView = te_2.a(id, rootView);
      if (progressButtonView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView currentVersionTv = te_2.a(id, rootView);
      if (currentVersionTv == null) {
        break missingId;
      }

      id = R.id.tv_firmware_content;
      TextView firmwareContentTv = te_2.a(id, rootView);
      if (firmwareContentTv == null) {
        break missingId;
      }

      id = R.id.tv_firmware_size;
      TextView firmwareSizeTv = te_2.a(id, rootView);
      if (firmwareSizeTv == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      TextView firmwareVersionTv = te_2.a(id, rootView);
      if (firmwareVersionTv == null) {
        break missingId;
      }

      id = R.id.updateNotice;
      TextView updateNoticeTv = te_2.a(id, rootView);
      if (updateNoticeTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The root cast throws
      // ClassCastException if the layout root is some other view type.
      return new OtaActivityBinding((LinearLayout) rootView, progressButtonView, titleView,
          currentVersionTv, firmwareContentTv, firmwareSizeTv, firmwareVersionTv, updateNoticeTv);
    }
    // Example: with tv_firmware_content absent, id equals R.id.tv_firmware_content here. The
    // message then reads "Missing required view with ID: " followed by its
    // package:id/tv_firmware_content name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates activity_qr_code_detail and wraps its root LinearLayout with three buttons, an edit
 * field, an image view and a title view. inflate only creates and optionally attaches the view,
 * and the public bind does the lookups, so bind also accepts a view tree inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_qr_code_detail; each field is the view of the same-named id. */
public final class QrCodeDetailBinding implements ViewBinding {
  public final android.widget.LinearLayout rootView;

  public final android.widget.Button changeBtn;

  public final android.widget.Button clearBtn;

  public final android.widget.EditText editEt;

  public final android.widget.ImageView qrCodeIv;

  public final android.widget.Button saveBtn;

  public final com.example.test.ui.view.TitleView titleView;

  public QrCodeDetailBinding(android.widget.LinearLayout rootView,
      android.widget.Button changeBtn,
      android.widget.Button clearBtn,
      android.widget.EditText editEt,
      android.widget.ImageView qrCodeIv,
      android.widget.Button saveBtn,
      com.example.test.ui.view.TitleView titleView) {
    this.rootView = rootView;
    this.changeBtn = changeBtn;
    this.clearBtn = clearBtn;
    this.editEt = editEt;
    this.qrCodeIv = qrCodeIv;
    this.saveBtn = saveBtn;
    this.titleView = titleView;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout, so callers can use layout methods
   * on the root without a cast.
   */
  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static QrCodeDetailBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated root comes back detached.
    return inflate(inflater, null, false);
  }

  public static QrCodeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself, which bind casts to
    // LinearLayout; addView then attaches it when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_qr_code_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static QrCodeDetailBinding bind(View rootView) {
    // Each step stores its id before the lookup; the result of te_2.a for that id and rootView is
    // cast to the field's type, and a null sends control past the return, so id names the first
    // absent view in the order changeBtn, clearBtn, editEt, qrCodeIv, saveBtn, titleView.
    int id;
    missingId: {
      id = R.id.changeBtn;
      android.widget.Button changeBtn = (android.widget.Button) te_2.a(id, rootView);
      if (changeBtn == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      android.widget.Button clearBtn = (android.widget.Button) te_2.a(id, rootView);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.editEt;
      android.widget.EditText editEt = (android.widget.EditText) te_2.a(id, rootView);
      if (editEt == null) {
        break missingId;
      }

      id = R.id.qrCodeIv;
      android.widget.ImageView qrCodeIv = (android.widget.ImageView) te_2.a(id, rootView);
      if (qrCodeIv == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      android.widget.Button saveBtn = (android.widget.Button) te_2.a(id, rootView);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six views were found; rootView must itself be a LinearLayout or this
      // cast throws ClassCastException.
      return new QrCodeDetailBinding((android.widget.LinearLayout) rootView, changeBtn, clearBtn, editEt, qrCodeIv, saveBtn, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

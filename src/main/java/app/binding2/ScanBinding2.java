/*
 * b() returns the RelativeLayout root, and the title and scanner fields are filled by id lookups
 * beneath that root.
 */
package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import com.bingoogolapple.qrcode.zxing.ZXingView;
import com.example.test.ui.view.TitleView;

/**
 * A title and a ZXingView scanner under a RelativeLayout root (activity_scan_qr_code).
 */
public final class ScanBinding2 implements o3.a_2 {

  public final RelativeLayout root;

  public final TitleView titleView;

  public final ZXingView scanView;

  public ScanBinding2(RelativeLayout rootView, TitleView titleView, ZXingView scanView) {
    this.root = rootView;
    this.titleView = titleView;
    this.scanView = scanView;
  }

  /** Inflates activity_scan_qr_code and binds its title and scanner. */
  public static ScanBinding2 inflate(android.view.LayoutInflater inflater) {
    // The cast runs right after inflate, so a root of another type fails here before any child
    // lookup. Because the inflater gets no parent, the root carries no layout params from a
    // parent.
    RelativeLayout root = (RelativeLayout) inflater.inflate(com.example.test.R.layout.activity_scan_qr_code, null, false);
    // Neither lookup is checked, so a missing id yields a null field rather than an exception.
    return new ScanBinding2(root, (TitleView) root.findViewById(com.example.test.R.id.titleView),
        (ZXingView) root.findViewById(com.example.test.R.id.scanView));
  }

  @Override
  public final View b() {
    return root;
  }
}

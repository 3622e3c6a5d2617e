package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import com.bingoogolapple.qrcode.zxing.ZXingView;
import com.example.test.ui.view.TitleView;

/**
 * A title and a ZXingView scanner under a RelativeLayout root. There is no inflate, so the caller
 * passes the views in.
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

  @Override
  public final View b() {
    return root;
  }
}

/*
 * Inflates activity_sport_record and binds a no-data panel, a record list and a title under a
 * LinearLayout root. inflate checks four ids in order and throws a NullPointerException naming the
 * first one that comes back null. The panel is stored as healthNoDataLayout, and b() returns the
 * root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.test.R;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class SportRecordBinding implements o3.a_2 {

  public final LinearLayout root;

  public final RelativeLayout healthNoDataLayout;

  public final RecyclerView sportList;

  public final TitleView titleView;

  public SportRecordBinding(LinearLayout rootView, RelativeLayout healthNoDataLayout,
      RecyclerView sportList, TitleView titleView) {
    this.root = rootView;
    this.healthNoDataLayout = healthNoDataLayout;
    this.sportList = sportList;
    this.titleView = titleView;
  }

  @Override
  public final View b() {
    return root;
  }

  public static SportRecordBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_sport_record, null, false);
    int id;
    missingId: {
      // This id is checked first, so a layout missing this image reports iv_health_nodata even if
      // later views are also missing.
      id = R.id.iv_health_nodata;
      ImageView ivHealthNodata = (ImageView) te_2.a(id, rootView);
      if (ivHealthNodata == null) {
        break missingId;
      }

      id = R.id.ll_health_nodata;
      // The RelativeLayout found under ll_health_nodata becomes the healthNoDataLayout field.
      RelativeLayout llHealthNodata = (RelativeLayout) te_2.a(id, rootView);
      if (llHealthNodata == null) {
        break missingId;
      }

      id = R.id.sportList;
      RecyclerView sportList = (RecyclerView) te_2.a(id, rootView);
      if (sportList == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = (TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element.
      return new SportRecordBinding((LinearLayout) rootView, llHealthNodata, sportList, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

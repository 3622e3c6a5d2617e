/*
 * Gives typed access to the views of the activity_alarm layout: a LinearLayout root holding
 * another LinearLayout, a SwipeRecyclerView list and a TitleView. Callers either pass ready views
 * to the constructor or call inflate. inflate builds the tree, checks each required child in a
 * fixed order and fails fast with the id of the first one it cannot get.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.test.R;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class AlarmActivityBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout alarmLayout;

  @androidx.annotation.NonNull
  public final SwipeRecyclerView alarmList;

  @androidx.annotation.NonNull
  public final TitleView titleView;

  public AlarmActivityBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull LinearLayout alarmLayout,
      @androidx.annotation.NonNull SwipeRecyclerView alarmList,
      @androidx.annotation.NonNull TitleView titleView) {
    this.rootView = rootView;
    this.alarmLayout = alarmLayout;
    this.alarmList = alarmList;
    this.titleView = titleView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AlarmActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // The tree is inflated without a parent and is not attached. Below it is cast to LinearLayout,
    // which throws ClassCastException if the layout's top element has another type.
    View rootView = inflater.inflate(R.layout.activity_alarm, null, false);
    // Look up each required child view; the first one missing ends in the exception below.
    int id;
    missingId: {
      // The field alarmLayout comes from the id addAlarmLl, not from an id of the same name.
      id = R.id.addAlarmLl;
      LinearLayout alarmLayout = te_2.a(id, rootView);
      if (alarmLayout == null) {
        break missingId;
      }

      id = R.id.alarmList;
      SwipeRecyclerView alarmList = te_2.a(id, rootView);
      if (alarmList == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      return new AlarmActivityBinding((LinearLayout) rootView, alarmLayout, alarmList, titleView);
    }
    // id still holds the last id tried, so if alarmList is absent the message ends in a resource
    // name of the form package:id/alarmList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

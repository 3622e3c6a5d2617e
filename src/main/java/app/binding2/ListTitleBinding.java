/*
 * Inflates activity_ring_option with no parent and pairs its list with its title. b() returns the
 * LinearLayout root, and getOptionList returns the same list as the recyclerView field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import com.example.test.R;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.test.ui.view.TitleView;

public final class ListTitleBinding implements o3.a_2 {

  public final LinearLayout root;

  public final RecyclerView recyclerView;

  public final TitleView titleView;

  public ListTitleBinding(LinearLayout rootView, RecyclerView recyclerView, TitleView titleView) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  public final View b() {
    return root;
  }

  /** The list under the name that the option screen reads. */
  public final RecyclerView getOptionList() {
    return recyclerView;
  }

  public static ListTitleBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_ring_option, null, false);
    // The two findViewById results are cast without a check, so either field is null when the
    // layout lacks its id. A root that is not a LinearLayout throws ClassCastException.
    return new ListTitleBinding((LinearLayout) root, (RecyclerView) root.findViewById(R.id.recyclerView),
        (TitleView) root.findViewById(R.id.titleView));
  }
}

/*
 * Holds typed references to the views of the activity_game_watch_app layout: one title view, six
 * ActionItemView entries and five plain View layouts. inflate builds the tree and hands its root
 * to bind. bind resolves the twelve ids in order through te_2.a and builds the holder only when
 * none comes back null; otherwise it throws a NullPointerException carrying the resource name of
 * the first id that failed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

/** View holder for activity_game_watch_app; each field is the view of the same-named id. */
public final class ActivityGameWatchAppBinding implements ViewBinding {
  /**
   * This field is public, so callers can read the root either here or through getRoot; both give
   * the object that bind received.
   */
  public final android.widget.LinearLayout rootView;

  public final com.example.test.ui.view.TitleView titleView;

  public final com.example.test.ui.view.ActionItemView allItem;

  public final com.example.test.ui.view.ActionItemView audioStoryItem;

  public final android.view.View audioStoryLayout;

  public final com.example.test.ui.view.ActionItemView bedtimeItem;

  public final android.view.View bedtimeLayout;

  public final com.example.test.ui.view.ActionItemView childGameItem;

  public final android.view.View childGameLayout;

  public final com.example.test.ui.view.ActionItemView learningItem;

  public final android.view.View learningLayout;

  public final com.example.test.ui.view.ActionItemView musicItem;

  public final android.view.View musicLayout;

  /**
   * Assigns the arguments without checking them; only the bind path ensures that each one is
   * non-null.
   */
  public ActivityGameWatchAppBinding(android.widget.LinearLayout rootView,
      com.example.test.ui.view.TitleView titleView,
      com.example.test.ui.view.ActionItemView allItem,
      com.example.test.ui.view.ActionItemView audioStoryItem,
      android.view.View audioStoryLayout,
      com.example.test.ui.view.ActionItemView bedtimeItem,
      android.view.View bedtimeLayout,
      com.example.test.ui.view.ActionItemView childGameItem,
      android.view.View childGameLayout,
      com.example.test.ui.view.ActionItemView learningItem,
      android.view.View learningLayout,
      com.example.test.ui.view.ActionItemView musicItem,
      android.view.View musicLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.allItem = allItem;
    this.audioStoryItem = audioStoryItem;
    this.audioStoryLayout = audioStoryLayout;
    this.bedtimeItem = bedtimeItem;
    this.bedtimeLayout = bedtimeLayout;
    this.childGameItem = childGameItem;
    this.childGameLayout = childGameLayout;
    this.learningItem = learningItem;
    this.learningLayout = learningLayout;
    this.musicItem = musicItem;
    this.musicLayout = musicLayout;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityGameWatchAppBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place the returned root into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  public static ActivityGameWatchAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false keeps the inflater from attaching, so the
    // returned View is the layout root and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_game_watch_app, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first absent one is named in the NullPointerException. */
  public static ActivityGameWatchAppBinding bind(View rootView) {
    // Keeps the id being resolved so the throw after the block can name the view that was null.
    int id;
    // A break leaves this block and skips the return, so control falls to the throw with id still
    // set to the id that failed.
    missingId: {
      id = R.id.titleView;
      com.example.test.ui.view.TitleView titleView = (com.example.test.ui.view.TitleView) te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.allItem;
      // If titleView resolves but allItem does not, id stays R.id.allItem, the error names it, and
      // the remaining ten ids are never looked up.
      com.example.test.ui.view.ActionItemView allItem = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (allItem == null) {
        break missingId;
      }

      id = R.id.audioStoryItem;
      com.example.test.ui.view.ActionItemView audioStoryItem = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (audioStoryItem == null) {
        break missingId;
      }

      id = R.id.audioStoryLayout;
      // The layout entries are typed only as View, so this cast accepts any view class and only
      // the null check can fail.
      android.view.View audioStoryLayout = (android.view.View) te_2.a(id, rootView);
      if (audioStoryLayout == null) {
        break missingId;
      }

      id = R.id.bedtimeItem;
      com.example.test.ui.view.ActionItemView bedtimeItem = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (bedtimeItem == null) {
        break missingId;
      }

      id = R.id.bedtimeLayout;
      android.view.View bedtimeLayout = (android.view.View) te_2.a(id, rootView);
      if (bedtimeLayout == null) {
        break missingId;
      }

      id = R.id.childGameItem;
      com.example.test.ui.view.ActionItemView childGameItem = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (childGameItem == null) {
        break missingId;
      }

      id = R.id.childGameLayout;
      android.view.View childGameLayout = (android.view.View) te_2.a(id, rootView);
      if (childGameLayout == null) {
        break missingId;
      }

      id = R.id.learningItem;
      com.example.test.ui.view.ActionItemView learningItem = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (learningItem == null) {
        break missingId;
      }

      id = R.id.learningLayout;
      android.view.View learningLayout = (android.view.View) te_2.a(id, rootView);
      if (learningLayout == null) {
        break missingId;
      }

      id = R.id.musicItem;
      com.example.test.ui.view.ActionItemView musicItem = (com.example.test.ui.view.ActionItemView) te_2.a(id, rootView);
      if (musicItem == null) {
        break missingId;
      }

      id = R.id.musicLayout;
      android.view.View musicLayout = (android.view.View) te_2.a(id, rootView);
      if (musicLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other class throws
      // ClassCastException even when all twelve lookups succeeded.
      return new ActivityGameWatchAppBinding((android.widget.LinearLayout) rootView, titleView, allItem, audioStoryItem, audioStoryLayout, bedtimeItem, bedtimeLayout, childGameItem, childGameLayout, learningItem, learningLayout, musicItem, musicLayout);
    }
    // getResourceName gives the package:type/entry form of the failing id and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

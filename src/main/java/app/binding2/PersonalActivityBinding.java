/*
 * Gives typed access to the activity_personal layout: a LinearLayout root, an avatar ImageView and
 * its LinearLayout, a TitleView and six ActionItemView rows. inflate builds the tree without a
 * parent and fetches eleven ids in a fixed order. A null for any of them ends in an exception
 * naming that id; otherwise the views are handed to the constructor, which stores them as public
 * final fields. getRoot returns the root for the caller to attach.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;
import com.google.android.gms.internal.mlkit_vision_barcode.te_2;

public final class PersonalActivityBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView avatarIv;

  @androidx.annotation.NonNull
  public final LinearLayout avatarLayout;

  @androidx.annotation.NonNull
  public final ActionItemView birthdayAv;

  @androidx.annotation.NonNull
  public final ActionItemView heightAv;

  @androidx.annotation.NonNull
  public final ActionItemView nickNameAv;

  @androidx.annotation.NonNull
  public final ActionItemView sexAv;

  @androidx.annotation.NonNull
  public final ActionItemView targetAv;

  @androidx.annotation.NonNull
  public final TitleView titleView;

  @androidx.annotation.NonNull
  public final ActionItemView weightAv;

  /**
   * Six parameters share the ActionItemView type, in the order birthday, height, nickName, sex,
   * target, then titleView and weight last. Neighbours of one type swap without a compile error,
   * so keep this order in step with the call at the end of inflate.
   */
  public PersonalActivityBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView avatarIv,
      @androidx.annotation.NonNull LinearLayout avatarLayout,
      @androidx.annotation.NonNull ActionItemView birthdayAv,
      @androidx.annotation.NonNull ActionItemView heightAv,
      @androidx.annotation.NonNull ActionItemView nickNameAv,
      @androidx.annotation.NonNull ActionItemView sexAv, @androidx.annotation.NonNull ActionItemView targetAv,
      @androidx.annotation.NonNull TitleView titleView, @androidx.annotation.NonNull ActionItemView weightAv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarLayout = avatarLayout;
    this.birthdayAv = birthdayAv;
    this.heightAv = heightAv;
    this.nickNameAv = nickNameAv;
    this.sexAv = sexAv;
    this.targetAv = targetAv;
    this.titleView = titleView;
    this.weightAv = weightAv;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PersonalActivityBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Without a parent the root's own layout attributes are not applied, and callers attach
    // getRoot() to a window or container themselves.
    View rootView = inflater.inflate(R.layout.activity_personal, null, false);
    // Look up each required child view; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = te_2.a(id, rootView);
      if (avatarIv == null) {
        break missingId;
      }

      // avatarLayout takes its view from the id avatarLl, while the other stored fields share
      // their id's name.
      id = R.id.avatarLl;
      LinearLayout avatarLayout = te_2.a(id, rootView);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.birthdayAv;
      ActionItemView birthdayAv = te_2.a(id, rootView);
      if (birthdayAv == null) {
        break missingId;
      }

      id = R.id.heightAv;
      ActionItemView heightAv = te_2.a(id, rootView);
      if (heightAv == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = te_2.a(id, rootView);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = te_2.a(id, rootView);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.nickNameAv;
      ActionItemView nickNameAv = te_2.a(id, rootView);
      if (nickNameAv == null) {
        break missingId;
      }

      id = R.id.sexAv;
      ActionItemView sexAv = te_2.a(id, rootView);
      if (sexAv == null) {
        break missingId;
      }

      id = R.id.targetAv;
      ActionItemView targetAv = te_2.a(id, rootView);
      if (targetAv == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = te_2.a(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.weightAv;
      ActionItemView weightAv = te_2.a(id, rootView);
      if (weightAv == null) {
        break missingId;
      }

      // Control reaches here only when every lookup in the block returned non-null, so no field of
      // the binding is null. The cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new PersonalActivityBinding((LinearLayout) rootView, avatarIv, avatarLayout, birthdayAv,
          heightAv, nickNameAv, sexAv, targetAv, titleView, weightAv);
    }
    // id is the last value assigned in the block, so the message names the first id in lookup
    // order that failed. For example, with sexAv and weightAv both absent, it names sexAv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Bundles a DrawerLayout root with a second DrawerLayout, a NavigationView and an EglContextHolder
 * stored as toolbar, behind the ViewBinding interface. There is no inflate or bind here, so
 * whoever builds it must look the views up and pass them in. Nothing checks whether rootView and
 * drawerLayout are the same object, and getRoot always returns rootView.
 */
package app.binding2;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.dispatch2.EglContextHolder;

import com.google.android.material.navigation.NavigationView;

public final class DrawerNavigationBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final DrawerLayout rootView;

  @androidx.annotation.NonNull
  public final DrawerLayout drawerLayout;

  @androidx.annotation.NonNull
  public final NavigationView navigationView;

  @androidx.annotation.NonNull
  public final EglContextHolder toolbar;

  /**
   * Arguments run root, toolbar, drawerLayout, navigationView, unlike the field order; the two
   * DrawerLayout arguments share a type, so swapping them still compiles.
   */
  public DrawerNavigationBinding(@androidx.annotation.NonNull DrawerLayout rootView,
      @androidx.annotation.NonNull EglContextHolder toolbar,
      @androidx.annotation.NonNull DrawerLayout drawerLayout,
      @androidx.annotation.NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

}

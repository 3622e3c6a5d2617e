package com.google.android.material.navigation;

import android.view.MenuItem;

/** Told which item of a navigation drawer's menu was picked; true when it was handled. */
public interface h_2 {
    boolean a(MenuItem item);
}

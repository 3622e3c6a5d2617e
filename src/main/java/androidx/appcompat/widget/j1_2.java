package androidx.appcompat.widget;

import android.view.View;

/** The app's short name for the accessibility command that moves a paged view back one page. */
public interface j1_2 {
    boolean onNavigatePrevious(View view);
}

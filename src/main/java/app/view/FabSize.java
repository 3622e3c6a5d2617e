package app.view;

import android.view.ViewGroup;

/** The size an extended floating action button takes in one of its states, in pixels. */
public interface FabSize {
    int getWidth();

    int getHeight();

    int getPaddingLeft();

    int getPaddingRight();

    ViewGroup.LayoutParams createLayoutParams();
}

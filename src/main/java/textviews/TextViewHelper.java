package textviews;

import android.widget.TextView;

/** Holds the text view whose text and drawables it works on. */
public final class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}

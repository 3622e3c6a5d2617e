/*
 * Carries a page's date grid on the view tag for reuse.
 */
package calendar;

import android.widget.GridView;

public final class DateViewHolder {
    public GridView gridView;
}

/*
 * Grid adapter for one week, whose count is fixed at seven, so dates needs at least seven entries.
 */
package calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.time.LocalDate;
import java.util.ArrayList;

public final class WeekAdapter extends BaseAdapter {

    public LocalDate selectedDate;
    public ArrayList dates;

    @Override
    public int getCount () { return 7; }

    @Override
    public Object getItem(int pos) { return dates.get(pos); }

    @Override
    public long getItemId(int pos) { return pos; }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        LocalDate date = (LocalDate) dates.get(pos);
        // A cell counts as selected when its date equals selectedDate.
        boolean selected = dates.get(pos).equals(selectedDate);
        throw null;
    }
}

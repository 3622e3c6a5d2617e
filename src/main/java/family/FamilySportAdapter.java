/*
 * Shows a list of FamilySportItem health readings in a RecyclerView, one row per item. Each item's
 * numeric type drives both getItemViewType and the switch in onBindViewHolder, which picks the
 * title string, the icon and the unit format for that reading. Every type uses the same
 * family_sport_item layout, whose views are looked up once in onCreateViewHolder and kept on
 * FamilySportViewHolder. The owner sets the items and the activity as public fields before the
 * list is shown, and a null list simply shows no rows.
 */
package family;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.device.callback.CommonHelpers;
import com.example.network.bean.FamilySportItem;
import com.example.test.R;
import com.example.test.ui.testui.TRingFamilySportsActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class FamilySportAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to FamilySportItem on every read, so any other element type
     * throws ClassCastException.
     */
    public ArrayList items;

    /**
     * Used as the inflation context, so it must be set before the first row is created.
     */
    public TRingFamilySportsActivity activity;

    public void setOnItemClickListener(OnItemClickListener listener) {
        
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every reading type shares one layout, and the switch in
        // onBindViewHolder tells the types apart.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.family_sport_item, parent, false);
        FamilySportViewHolder holder = new FamilySportViewHolder(view);
        holder.nameView = view.findViewById(R.id.itemName);
        holder.valueView = view.findViewById(R.id.itemValue);
        holder.picView = view.findViewById(R.id.itemPic);
        return holder;
    }



    @Override
    public final int getItemViewType(int position) {
        // Returns the item's type, of which 1 to 7 are handled when binding, so RecyclerView
        // recycles rows of different types in separate pools.
        return ((FamilySportItem) this.items.get(position)).getType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FamilySportViewHolder viewHolder = (FamilySportViewHolder) holder;
        FamilySportItem sportItem = (FamilySportItem) this.items.get(position);
        // Placeholder for a missing reading; some cases overwrite it with the real value before
        // using it.
        String nullSymbol = "--";
        switch (sportItem.getType()) {
            case 1:
                viewHolder.nameView.setText(R.string.str_hr_title);
                // Heart rate, e.g. 72 becomes "72 bpm" and a missing value becomes "-- bpm".
                String bpmStr = (sportItem.getValue() != null ? String.valueOf(sportItem.getValue()) : nullSymbol) + " bpm";
                viewHolder.valueView.setText(bpmStr);
                viewHolder.picView.setImageResource(R.mipmap.family_sport_heart_rate);
                break;
            case 2:
                if (sportItem.getValue() != null) {
                    // Sleep is stored in minutes and split into whole hours and the remainder,
                    // e.g. 450 gives 7 and 30, shown as "7 h 30 m".
                    int valueInt = sportItem.getValue();
                    int sleepHr = valueInt / 60;
                    int sleepMin = valueInt % 60;
                    viewHolder.valueView.setText(sleepHr + " h " + sleepMin + " m");
                } else {
                    viewHolder.valueView.setText("-- h -- m");
                }
                viewHolder.nameView.setText(R.string.str_sleep_title);
                viewHolder.picView.setImageResource(R.mipmap.family_sport_sleep);
                break;
            case 3:
                viewHolder.nameView.setText(R.string.str_bo_title);
                String boStr = (sportItem.getValue() != null ? String.valueOf(sportItem.getValue()) : nullSymbol) + " %";
                viewHolder.valueView.setText(boStr);
                viewHolder.picView.setImageResource(R.mipmap.family_sport_oxygen);
                break;
            case 4:
                viewHolder.nameView.setText(R.string.str_bloodsugar_title);
                StringBuilder sb = new StringBuilder();
                if (sportItem.getValue() != null) {
                    // Blood sugar text uses the BigDecimal form; toPlainString avoids scientific
                    // notation, e.g. 1E+1 prints as "10".
                    BigDecimal bd = sportItem.getBigDecimalValue();
                    nullSymbol = bd.toPlainString();
                }
                String sugarStr  = CommonHelpers.appendTwoStrings(sb, nullSymbol, " mmol/L");
                viewHolder.valueView.setText(sugarStr);
                viewHolder.picView.setImageResource(R.mipmap.family_sport_sugar);
                break;
            case 5:
                viewHolder.nameView.setText(R.string.ring_str_hrv_title);
                String hrvStr = (sportItem.getValue() != null ? String.valueOf(sportItem.getValue()) : nullSymbol) + " ms";
                viewHolder.valueView.setText(hrvStr);
                viewHolder.picView.setImageResource(R.mipmap.family_sport_hrv);
                break;
            case 6:
                viewHolder.nameView.setText(R.string.str_press_title);
                if (sportItem.getValue() != null) {
                    // Stress is shown as a bare number with no unit, or "--" when it is missing.
                    nullSymbol = String.valueOf(sportItem.getValue());
                }
                viewHolder.valueView.setText(String.valueOf(nullSymbol));
                viewHolder.picView.setImageResource(R.mipmap.family_sport_pressure);
                break;
            case 7:
                viewHolder.nameView.setText(R.string.str_bp_title);
                StringBuilder sb2 = new StringBuilder();
                // Blood pressure arrives as ready-made text from getStringValue and is combined
                // with the " mmHg" unit.
                if (sportItem.getStringValue() != null) {
                    nullSymbol = sportItem.getStringValue();
                }
                String bpStr = CommonHelpers.appendTwoStrings(sb2, nullSymbol, " mmHg");
                viewHolder.valueView.setText(bpStr);
                viewHolder.picView.setImageResource(R.mipmap.ic_bloodpressure);
                break;
            // Unknown types leave the holder's views as they were last bound.
            default:
                break;
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList itemsList = this.items;
        // A list that has not been set yet counts as empty instead of failing.
        return itemsList != null ? itemsList.size() : 0;
    }
}

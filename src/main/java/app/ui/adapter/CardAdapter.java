/*
 * Binds a list of DeviceItem entries to card rows inflated from item_ring_card, showing text and a
 * selected or unselected icon for each row. Every bind attaches an OptionClickListener of kind 0,
 * which reads itemSelectListener only when clicked, so a listener set after binding still takes
 * effect. The list is held rather than copied, so callers change it and then notify the adapter.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.test.R;

import app.ring.ui.DeviceItem;

import java.util.ArrayList;

public final class CardAdapter extends RecyclerView.Adapter {
    /**
     * Elements are read as DeviceItem; a null entry leaves the row's views as they were from its
     * previous bind.
     */
    public final ArrayList items;
    /**
     * May be null, and clicks are then ignored.
     */
    public ItemSelectListener itemSelectListener;

    public CardAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        DeviceItem deviceItem = (DeviceItem) this.items.get(position);
        if (deviceItem != null) {
            cardViewHolder.label.setText(deviceItem.label);
            int extra = deviceItem.extra;
            cardViewHolder.label.setText(extra);
            int state = deviceItem.state;
            ImageView imageView = cardViewHolder.selectIcon;
            // State 0 shows the unselected drawable, and any other value, not just 1, shows the
            // selected mipmap.
            if (state == 0) {
                imageView.setImageResource(R.drawable.svg_select_no);
            } else {
                imageView.setImageResource(R.mipmap.select_yes);
            }
        }
        // A new listener on each bind captures this position, so rows must be rebound after the
        // list is reordered.
        cardViewHolder.itemView.setOnClickListener(new OptionClickListener(this, position, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        CardViewHolder cardViewHolder = new CardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ring_card, viewGroup, false));
        cardViewHolder.label = (TextView) cardViewHolder.itemView.findViewById(R.id.cardid);
        cardViewHolder.selectIcon = (ImageView) cardViewHolder.itemView.findViewById(R.id.cardsel);
        return cardViewHolder;
    }

    public void setOnItemSelectClickListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}

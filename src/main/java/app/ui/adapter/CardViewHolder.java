/*
 * Holds one card row's label and selection icon, which the adapter looks up once when the holder
 * is created.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public ImageView selectIcon;

    public CardViewHolder(View view) {
        super(view);
    }
}

/*
 * Caches the name, value and picture views of one family sport row; FamilySportAdapter fills them
 * right after inflating the layout.
 */
package family;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FamilySportViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public TextView valueView;

    public ImageView picView;

    public FamilySportViewHolder(View view) {
        super(view);
    }
}

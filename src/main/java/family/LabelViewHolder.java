/*
 * Caches the single label text view of a RecyclerView row; the creator assigns it.
 */
package family;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public TextView labelView;

    public LabelViewHolder(View view) {
        super(view);
    }
}

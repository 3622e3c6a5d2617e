/*
 * Caches the icon and name views of one sport type row; SportTypeAdapter assigns both when it
 * inflates the row.
 */
package family;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SportTypeViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;

    public TextView nameView;

    public SportTypeViewHolder(View view) {
        super(view);
    }
}

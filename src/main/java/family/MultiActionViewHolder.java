/*
 * Caches a row's title, icon and two button views for a RecyclerView adapter; the fields stay null
 * until the creating adapter assigns them.
 */
package family;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MultiActionViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public ImageView iconView;

    public Button secondaryButton;

    public Button primaryButton;

    public MultiActionViewHolder(View view) {
        super(view);
    }
}

/*
 * Holds the views of one action card row so a RecyclerView adapter can fill them without looking
 * them up again on each bind.
 */
package family;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public fields start null; whoever creates the holder must assign them before binding.
     */
    public LinearLayout container;

    public TextView titleView;

    public ImageView iconView;

    public Button secondaryButton;

    public Button primaryButton;

    public ActionCardViewHolder(View view) {
        super(view);
    }
}

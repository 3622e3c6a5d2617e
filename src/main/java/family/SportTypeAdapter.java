/*
 * Lists sport type names with icons in a RecyclerView, swapping a few rows and hiding any row
 * whose icon resource can't be found. Binding first remaps the adapter position and then uses that
 * remapped index for the name, the click listener and the icon name, so all three refer to the
 * same entry. Clicks go through OptionClickListener, which receives this adapter, the remapped
 * index and 2.
 */
package family;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import app.ring.ui.SwitchListener;
import app.ui.adapter.OptionClickListener;

import com.example.test.R;
import com.example.test.ui.testui.TRingSportTypeNewActivity;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.util.List;

public final class SportTypeAdapter extends RecyclerView.Adapter {

    public TRingSportTypeNewActivity activity;

    public SwitchListener itemClickListener;

    public List sportTypes;

    public void setOnItemClickListener(SwitchListener callback) {
        this.itemClickListener = callback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.sport_type_item, parent, false);
        SportTypeViewHolder holder = new SportTypeViewHolder(view);
        holder.iconView = view.findViewById(R.id.iv_avatar);
        holder.nameView = view.findViewById(R.id.tv_name);
        ImageView moreView = view.findViewById(R.id.iv_more);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SportTypeViewHolder viewHolder = (SportTypeViewHolder) holder;

        // 调整显示顺序：位置 1 与 5、4 与 6 互换
        if (position == 1) {
            // The swap works both ways, e.g. row 1 shows entry 5 and row 5 shows entry 1; every
            // other row keeps its own index.
            position = 5;
        } else if (position == 4) {
            position = 6;
        } else if (position == 5) {
            position = 1;
        } else if (position == 6) {
            position = 4;
        }

        viewHolder.nameView.setText((String) this.sportTypes.get(position));
        viewHolder.itemView.setOnClickListener(new OptionClickListener(this, position, 2));

        // The icon name pairs the "jlrunning_" prefix with the entry index plus 7; getIdentifier
        // returns 0 when no mipmap has that name.
        String imgName = SqlExecutor.concat(position + 7, "jlrunning_");
        int imgResId = this.activity.getResources().getIdentifier(imgName, "mipmap", this.activity.getPackageName());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; new params are set on each bind, so a
        // recycled row that was hidden can appear again.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        if (imgResId > 0) {
            params.height = -2;
            params.width = -1;
            holder.itemView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageResource(imgResId);
        } else {
            // A row of zero size that is GONE takes no space, so an entry with no icon drops out
            // of view while keeping its position.
            params.height = 0;
            params.width = 0;
            holder.itemView.setVisibility(View.GONE);
        }
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public final int getItemCount() {
        List sportTypeList = this.sportTypes;
        return sportTypeList != null ? sportTypeList.size() : 0;
    }
}

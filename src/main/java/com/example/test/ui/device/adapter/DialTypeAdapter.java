/*
 * Renders each dial category as a title above a nested three-column grid. On every bind, the grid
 * gets its own DialListAdapter built from that category's dial list.
 */
package com.example.test.ui.device.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.DialModel;
import com.example.test.ui.device.model.DialTypeModel;
import com.google.android.gms.internal.mlkit_vision_common.k6_2;

import decoration.ItemOffsetDecoration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class DialTypeAdapter extends BaseQuickAdapter<DialTypeModel, BaseViewHolder> {

    public DialTypeAdapter(int layoutId, @Nullable List<DialTypeModel> data) {
        super(layoutId, data);
    }

    @Override
    public final void convert(@NotNull BaseViewHolder baseViewHolder, DialTypeModel item) {
        TextView dialTypeTv = baseViewHolder.getView(R.id.dialTypeTv);
        dialTypeTv.setText(item.getType());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.dial_list);
        // A new GridLayoutManager is set on each bind, replacing whatever a recycled row held,
        // with three dials per line.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Decorations stack when they are added again, so the count check stops a reused nested
        // list from adding a second offset decoration and doubling the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            ItemOffsetDecoration gridItemDecoration = new ItemOffsetDecoration(k6_2.a(getContext(), 8.0F));
            gridItemDecoration.excludeFromEnd = 0;
            recyclerView.addItemDecoration(gridItemDecoration);
        }
        //设置adapter
        List<DialModel> data = item.getDials();
        // Swapping in a new adapter each time drops the dials of the category the row showed
        // before; the list is passed on as given.
        recyclerView.setAdapter(new DialListAdapter(data));
    }
}

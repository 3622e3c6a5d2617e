/*
 * Draws each selectable colour as a dot and puts a ring background behind the selected one.
 */
package com.example.test.ui.device.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.ColorSelectModel;
import com.example.test.ui.view.PointView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<ColorSelectModel, BaseViewHolder> {

    public ColorAdapter(int layoutResId, @Nullable List<ColorSelectModel> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(@NotNull BaseViewHolder baseViewHolder, ColorSelectModel model) {
        PointView pointView = baseViewHolder.getView(R.id.color_view);
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, such as an
        // empty one, so the model must hold a parseable value like #FF0000.
        pointView.setPointColor(Color.parseColor(model.getColor()));
        View contentView = baseViewHolder.getView(R.id.content);
        if (model.isSelected()) {
            contentView.setBackground(getContext().getDrawable(R.drawable.bg_select_circle));
        } else {
            // The background must be cleared because rows are recycled; without this, a row reused
            // from a selected colour would keep its ring.
            contentView.setBackground(null);
        }
    }
}

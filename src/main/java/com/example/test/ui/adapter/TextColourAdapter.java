/*
 * Shows colour choices as dots, each tinted from the model's colour string, and marks the selected
 * one with a circular background.
 */
package com.example.test.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.model.dial.ColorSelectModel;
import com.example.test.ui.view.PointView;
import com.google.android.gms.internal.mlkit_vision_barcode.ac_2;

import java.util.List;

public class TextColourAdapter extends BaseQuickAdapter<ColorSelectModel, BaseViewHolder> {

    public TextColourAdapter(int layoutResId, List<ColorSelectModel> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, ColorSelectModel item) {
        PointView colorView = helper.getView(R.id.color_view);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else, which is not caught here.
        colorView.setPointColor(Color.parseColor(item.getColor()));

        View content = helper.getView(R.id.content);
        if(item.isSelected()){
            //显示选中背景
            content.setBackground(ac_2.b(getContext(), R.drawable.bg_select_circle));
        }else{
            // Clearing is needed because rows are recycled; otherwise a reused row would keep the
            // previous item's highlight.
            content.setBackground(null);
        }
    }
}

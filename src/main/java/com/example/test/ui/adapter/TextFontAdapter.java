/*
 * Shows font choices as sample text in the model's colour, with a rectangular highlight on the
 * selected item. Each of the three font codes 109, 110 and 111 uses a typeface that the owner
 * assigns to a public field before the list binds.
 */
package com.example.test.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.model.dial.FontSelectModel;
import com.google.android.gms.internal.mlkit_vision_barcode.ac_2;

import java.util.List;

public class TextFontAdapter extends BaseQuickAdapter<FontSelectModel, BaseViewHolder> {

    public TextFontAdapter(int layoutResId, List<FontSelectModel> data) {
        super(layoutResId, data);
    }

    /**
     * Used for font code 109. It stays null until it is set, and setTypeface(null) falls back to
     * the default typeface.
     */
    public Typeface typeface109;

    public Typeface typeface110;

    public Typeface typeface111;

    @Override
    public final void convert(BaseViewHolder helper, FontSelectModel item) {

        View backgroundContent = helper.getView(R.id.background_content);
        if(item.isSelected()){
            //显示选中背景
            backgroundContent.setBackground(ac_2.b(getContext(), R.drawable.bg_select_rectangle));
        }else{
            // Cleared on each bind so that a recycled row does not keep an earlier selection
            // highlight.
            backgroundContent.setBackground(null);
        }

        TextView tvFont = helper.getView(R.id.font_view);
        // Codes other than 109–111 leave the typeface untouched, so the view keeps whatever it
        // last had.
        if(item.getFont()==109){
            tvFont.setTypeface(typeface109);
        }else if(item.getFont()==110){
            tvFont.setTypeface(typeface110);
        }else if(item.getFont()==111){
            tvFont.setTypeface(typeface111);
        }
        // Parsed like any Android colour string, and an unparsable value throws during bind.
        tvFont.setTextColor(Color.parseColor(item.getColor()));

    }
}

/*
 * Binds a plain list of strings into rows of the given layout, writing each string into the
 * selectTv view. That view must exist in the layout.
 */
package com.example.test.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;

import java.util.List;

public class SelectListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.selectTv, item);

    }
}

/*
 * Lists option strings and shows a check mark on those marked as checked; the caller's layout must
 * contain tv_option and iv_check.
 */
package com.example.test.ui.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.OptionModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class OptionAdapter extends BaseQuickAdapter<OptionModel, BaseViewHolder> {

    public OptionAdapter(int layoutId, @Nullable List<OptionModel> data) {
        super(layoutId, data);
    }

    @Override
    public final void convert(@NotNull BaseViewHolder baseViewHolder, OptionModel item) {
        baseViewHolder.setText(R.id.tv_option, item.getOptionStr());
        // The check mark is set on every bind, so a recycled row loses an earlier check.
        baseViewHolder.setVisible(R.id.iv_check, item.isCheck());
    }
}

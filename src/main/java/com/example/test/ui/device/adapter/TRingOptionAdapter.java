/*
 * Lists option strings with a check mark on the checked ones, using a caller-given layout that
 * must contain tv_option and iv_check.
 */
package com.example.test.ui.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.OptionModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class TRingOptionAdapter extends BaseQuickAdapter<OptionModel, BaseViewHolder> {

    public TRingOptionAdapter(int layoutId, @Nullable List<OptionModel> data) {
        super(layoutId, data);
    }

    @Override
    public final void convert(@NotNull BaseViewHolder baseViewHolder, OptionModel item) {
        baseViewHolder.setText(R.id.tv_option, item.getOptionStr());
        // The mark is set on every bind, so a reused row does not keep an earlier check.
        baseViewHolder.setVisible(R.id.iv_check, item.isCheck());
    }
}

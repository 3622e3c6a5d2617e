/*
 * Binds each dial to a DialItemView in item_dial, applies its info bean, and loads a preview only
 * when the dial bean holds a usable URL and name.
 */
package com.example.test.ui.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.DialModel;
import com.example.test.ui.view.DialItemView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class DialListAdapter extends BaseQuickAdapter<DialModel, BaseViewHolder> {
    public DialListAdapter(List<DialModel> dials) {
        super(R.layout.item_dial, dials);
    }

    public final void convert(@NotNull BaseViewHolder holder, DialModel item) {
        DialItemView dialItemView = holder.getView(R.id.dial);
        // Nothing is bound when the item or its info bean is null; setData and applyDialInfo
        // always run together.
        if(item != null) {
            if (item.getDialInfoBean() != null) {
                dialItemView.setData(item);
                dialItemView.applyDialInfo(item.getDialInfoBean());
                if(item.getDialBean()!=null) {
                    String url = item.getDialBean().getPreviewUrl();
                    // The URL and the name must each be non-null, non-empty and not the text null
                    // in any case. For example, a name of NULL skips loadDial while the dial info
                    // stays applied.
                    if(url!=null&&url.length()!=0&&!"null".equalsIgnoreCase(url)){
                        String dialId = item.getDialBean().getName();
                        if(dialId!=null&&dialId.length()!=0&&!"null".equalsIgnoreCase(dialId)) {
                            dialItemView.loadDial(item.getDialBean().getPreviewUrl(), item.getDialBean().getName());
                        }
                    }
                }
            }
        }
    }
}

/*
 * Fills the fixed item_contact layout for each contact with its name, its type text and a marker
 * shown only when the model's convert flag is set.
 */
package com.example.test.ui.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.ContactModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<ContactModel, BaseViewHolder> {
    public ContactAdapter(@Nullable List<ContactModel> data) {
        super(R.layout.item_contact, data);
    }

    @Override
    public final void convert(@NotNull BaseViewHolder baseViewHolder, ContactModel model) {
        // Visibility is set both ways on every bind, so a recycled row never keeps another
        // contact's marker state.
        baseViewHolder.setVisible(R.id.convert, model.isConvert());
        baseViewHolder.setText(R.id.nameTv, model.getContactName());
        baseViewHolder.setText(R.id.contactTv, model.getContactType());
    }
}

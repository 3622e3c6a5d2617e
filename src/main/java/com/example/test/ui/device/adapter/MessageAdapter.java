/*
 * Binds notification setting rows to an ActionItemView with an icon, a name and a switch state. It
 * attaches a CallbackDispatcher that carries this adapter and the row's model as the switch
 * listener. The listener given through setOnSwitchItemStatusListener is only stored in a public
 * field here.
 */
package com.example.test.ui.device.adapter;

import app.dispatch.CallbackDispatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.MessageModel;
import com.example.test.ui.view.ActionItemView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import listener.ItemCheckListener;

public class MessageAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

    public MessageAdapter(List<MessageModel> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    public final void convert(@NotNull BaseViewHolder baseViewHolder, MessageModel item) {
        ActionItemView actionItemView = baseViewHolder.getView(R.id.msg_iv);
        actionItemView.setItemResource(item.getRes());
        actionItemView.setItemName(item.getStrRes());
        actionItemView.setItemOpen(item.isSelected());
        if (item.isNext()) {
            actionItemView.setItemType(0);
        } else {
            actionItemView.setItemType(1);
        }
        // A new dispatcher is made on each bind so that it refers to the model now shown in the
        // row, not one from before recycling.
        actionItemView.setOnSwitchStatusChangListener(new CallbackDispatcher(18, this, item));
        // The overlay is shown when the row's switch is not enabled and hidden otherwise.
        baseViewHolder.setVisible(R.id.notify_enable_view, !item.isEnableSwitch());
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never shares a
        // holder across positions and each row inflates its own view.
        return position;
    }

    public ItemCheckListener onSwitchChangeListener;

    /**
     * 设置开关状态监听
     */
    public void setOnSwitchItemStatusListener(ItemCheckListener switchListener) {
        this.onSwitchChangeListener = switchListener;
    }
}

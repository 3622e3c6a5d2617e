/*
 * Binds a device-option row into the action item view: icon, name, hint and, for switch rows, the
 * switch state and its change callback.
 */
package app.device.ui;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.model.DeviceOptionModel;
import com.example.test.ui.view.ActionItemView;

import listener.ItemCheckListener;

public final class DeviceOptionProvider extends BaseItemProvider<DeviceOptionModel> {

    /**
     * May stay null; toggles are then ignored.
     */
    public ItemCheckListener onSwitchChangeListener;

    public void setOnSwitchItemStatusListener(ItemCheckListener listener) {
        this.onSwitchChangeListener = listener;
    }

    @Override
    public int getItemViewType() {
        // Key that ties DeviceOptionModel items to this provider. It must differ from the view
        // types of other providers on the same adapter.
        return 10086;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_device_option;
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceOptionModel item) {
        ActionItemView itemView = helper.getView(R.id.action_view);
        itemView.setItemType(item.getActionType());
        itemView.setItemResource(item.getOptionRes());
        itemView.setHighTips(item.isHighTips());
        itemView.setItemName(item.getOptionStr());

        // A null, empty or "null" (any case) hint shows as blank.
        if (item.getOptionHint() == null || item.getOptionHint().length() == 0
                || "null".equalsIgnoreCase(item.getOptionHint())) {
            itemView.setHintStr("");
        } else {
            itemView.setHintStr(item.getOptionHint());
        }

        View switchEnableView = helper.getView(R.id.switch_enable_view);

        // Action type 1 is the switch row: the switch_enable_view overlay is hidden when the
        // switch is enabled and shown when not. Other types always hide it.
        if (item.getActionType() == 1) {
            if (item.isEnableSwitch()) {
                switchEnableView.setVisibility(View.GONE);
            } else {
                switchEnableView.setVisibility(View.VISIBLE);
            }
            // The position is looked up when the switch is toggled, so it stays right after rows
            // move.
            itemView.setOnSwitchStatusChangListener(isChecked -> {
                if (onSwitchChangeListener != null && getAdapter() != null){
                    onSwitchChangeListener.onSwitchChanged(getAdapter().getItemPosition(item), isChecked);
                }
            });

            itemView.setItemOpen(item.isChecked());
        } else {
            switchEnableView.setVisibility(View.GONE);
        }
    }

}

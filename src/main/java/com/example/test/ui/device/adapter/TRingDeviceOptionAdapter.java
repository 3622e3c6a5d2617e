/*
 * Lists ring device options and sends each row, by the model's option type, to one of three
 * registered providers. Lookups go by model id. Both listener setters forward to the same
 * OptionItemProvider held in a field.
 */
package com.example.test.ui.device.adapter;

import app.main.pager.SportHistoryProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.device.model.DeviceOptionModel;

import app.ring.ui.OptionItemProvider;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import listener.ItemCheckListener;
import listener.OnSupportSwitchItemStatusListener;

public class TRingDeviceOptionAdapter extends BaseProviderMultiAdapter<DeviceOptionModel> {

    public final OptionItemProvider optionProvider;

    public TRingDeviceOptionAdapter(List<DeviceOptionModel> data) {
        super(data);
        optionProvider = new OptionItemProvider();
        // Each type that getItemType returns must match the item type of one of these registered
        // providers.
        addItemProvider(optionProvider);
        addItemProvider(new SportHistoryProvider(6));
        addItemProvider(new SportHistoryProvider(5));
    }

    @Override
    public final int getItemType(@NotNull List<? extends DeviceOptionModel> data, int position) {
        return data.get(position).getOptionType();
    }

    //通过id查找对应位置
    public final int findPositionById(int id) {
        final List<DeviceOptionModel> ads = getData();
        // Returns the first row with the given id, scanning from the top; -1 means none matched
        // and must be checked before it is used as a position.
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public void setOnSupportSwitchItemStatusListener(OnSupportSwitchItemStatusListener listener) {
        optionProvider.setOnSupportSwitchItemStatusListener(listener);
    }

    public void setOnSwitchItemStatusListener(ItemCheckListener listener) {
        optionProvider.setOnSwitchItemStatusListener(listener);
    }
}

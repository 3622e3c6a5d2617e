/*
 * Lists device setting rows of several layouts, taking each row's view type from the model's
 * option type and sending it to one of four registered providers. Rows are found and removed by
 * model id rather than by position. The switch listener is passed through to the one
 * DeviceOptionProvider kept in a field.
 */
package com.example.test.ui.device.adapter;

import app.main.pager.SportHistoryProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.device.model.DeviceOptionModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.device.ui.DeviceOptionProvider;

import listener.ItemCheckListener;

public class DeviceOptionAdapter extends BaseProviderMultiAdapter<DeviceOptionModel> {

    public final DeviceOptionProvider switchProvider;

    public DeviceOptionAdapter(List<DeviceOptionModel> data) {
        super(data);
        addItemProvider(new SportHistoryProvider(4));
        switchProvider = new DeviceOptionProvider();
        addItemProvider(switchProvider);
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
        // A linear scan returns the first row whose id matches, so with duplicate ids the later
        // rows are never found; -1 means no match and must be checked before it is used as a
        // position.
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public final void removeById(int id) {
        final List<DeviceOptionModel> ads = getData();
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).getId() == id) {
                // The row is removed from the adapter's own list and then reported at the same
                // index through notifyItemRemoved. Only the first match goes, and an unknown id
                // leaves the list untouched.
                ads.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setOnSwitchItemStatusListener(ItemCheckListener listener) {
        switchProvider.setOnSwitchItemStatusListener(listener);
    }
}

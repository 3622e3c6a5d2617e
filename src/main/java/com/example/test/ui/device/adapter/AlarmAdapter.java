/*
 * Lists alarm rows through two registered item providers and picks each row's view type from the
 * model's add flag. A switch listener given to the adapter goes straight to the switch provider
 * held in a field.
 */
package com.example.test.ui.device.adapter;

import app.device.ui.SwitchItemProvider;
import app.main.pager.SportHistoryProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.device.model.AlarmModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import listener.ItemCheckListener;

public class AlarmAdapter extends BaseProviderMultiAdapter<AlarmModel> {

    public final SwitchItemProvider switchProvider = new SwitchItemProvider();

    public AlarmAdapter(List<AlarmModel> data) {
        super(data);
        addItemProvider(switchProvider);
        addItemProvider(new SportHistoryProvider(3));
    }

    @Override
    public final int getItemType(@NotNull List<? extends AlarmModel> data, int position) {
        // A row flagged as the add entry gets type 1 and every other row type 0; each type must
        // match the item type of a registered provider.
        return data.get(position).isAdd()? 1:0;
    }

    public void setOnSwitchItemStatusListener(ItemCheckListener listener) {
        switchProvider.setOnSwitchItemStatusListener(listener);
    }
}

/*
 * Shows alarm rows through a single ring switch provider and forwards the switch listener to that
 * provider.
 */
package com.example.test.ui.device.adapter;

import app.device.ui.RingSwitchItemProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.device.model.AlarmModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import listener.ItemCheckListener;

public class AlarmRingAdapter extends BaseProviderMultiAdapter<AlarmModel> {

    public final RingSwitchItemProvider ringSwitchProvider = new RingSwitchItemProvider();

    public AlarmRingAdapter(List<AlarmModel> data) {
        super(data);
        addItemProvider(ringSwitchProvider);
    }

    @Override
    public final int getItemType(@NotNull List<? extends AlarmModel> data, int position) {
        // Every row is type 0, so the one registered provider must report that type; the model's
        // add flag is not read here.
        return 0;
    }

    public void setOnSwitchItemStatusListener(ItemCheckListener listener) {
        ringSwitchProvider.setOnSwitchItemStatusListener(listener);
    }
}

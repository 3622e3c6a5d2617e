/*
 * Multi-type list adapter for SportRecordModel items; BaseProviderMultiAdapter dispatches each row
 * to a provider by the int that getItemType returns.
 */
package com.example.test.ui.sport.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.sport.model.SportRecordModel;

import java.util.List;

public class SportRecordAdapter extends BaseProviderMultiAdapter<SportRecordModel> {

    public SportRecordAdapter(List<SportRecordModel> data) {
        super(data);
    }

    @Override
    public final int getItemType(@NonNull List<? extends SportRecordModel> data, int position) {
        // The view type is the model's own getType() value; being final, this mapping cannot be
        // overridden.
        return data.get(position).getType();
    }
}

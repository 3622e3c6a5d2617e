/*
 * RecyclerView adapter for SportRecordModel items, built on BaseProviderMultiAdapter, which picks
 * an item provider by view type. Each item's type comes straight from the model's getType().
 */
package com.example.test.ui.sport.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.sport.model.SportRecordModel;

import java.util.List;

public class SportNewRecordAdapter extends BaseProviderMultiAdapter<SportRecordModel> {

    public SportNewRecordAdapter(List<SportRecordModel> data) {
        super(data);
    }

    @Override
    public final int getItemType(@NonNull List<? extends SportRecordModel> data, int position) {
        // position must lie within data, because an out-of-range index throws from List.get; final
        // keeps subclasses from changing this mapping.
        return data.get(position).getType();
    }
}

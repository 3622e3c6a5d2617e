/*
 * Multi-provider list adapter with no data-taking constructor, so items are supplied after
 * creation. Each row's view type is its model's getType code.
 */
package com.example.test.ui.main.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.main.model.BaseDataModel;

import java.util.List;

public class HomeRingDataAdapter extends BaseProviderMultiAdapter<BaseDataModel> {

    @Override
    public final int getItemType(List<? extends BaseDataModel> list, int position) {
        return list.get(position).getType();
    }

}

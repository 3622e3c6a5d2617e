/*
 * Multi-type adapter for the home cards, where each item's view type is simply its BaseDataModel
 * type. findPositionByType scans the current list from the start and returns the index of the
 * first card with that type, or -1 when none matches or the list is empty.
 */
package com.example.test.ui.testui;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.main.model.BaseDataModel;

import java.util.List;

public class TRingHomeDataAdapter extends BaseProviderMultiAdapter<BaseDataModel> {

    public TRingHomeDataAdapter(List<BaseDataModel> data) {
        super(data);
    }

    /** Starts empty; the cards are handed in later with setList. */
    public TRingHomeDataAdapter() {
        super();
    }

    @Override
    public final int getItemType( List<? extends BaseDataModel> data,  int position) {
        return data.get(position).getType();
    }

    // 返回第一个指定类型条目的位置，没有则返回 -1
    public final int findPositionByType(int type) {
        List<BaseDataModel> data = getData();
        for (int i = 0; i< data.size(); i++) {
            if (data.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

}

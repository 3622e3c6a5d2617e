/*
 * Backs a multi-provider RecyclerView list of BaseDataModel items. Each item's own getType code
 * picks the provider that draws it, and callers can find where a given type sits in the current
 * data.
 */
package com.example.test.ui.main.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.ui.main.model.BaseDataModel;

import java.util.List;

public class HomeDataAdapter extends BaseProviderMultiAdapter<BaseDataModel> {

    public HomeDataAdapter(List<BaseDataModel> data) {
        super(data);
    }

    /**
     * The library calls this for each row. The item's type code becomes the view type directly, so
     * no two card kinds should report the same code.
     */
    @Override
    public final int getItemType(List<? extends BaseDataModel> list, int position) {
        return list.get(position).getType();
    }

    /**
     * Scans the list from the start and returns the first index whose type matches. It returns -1
     * when the list is empty or no item matches, and later duplicates of the same type are never
     * reached.
     */
    public final int getPositionByType(int type) {
        List<BaseDataModel> allData = this.getData();
        for (int index = 0; index < allData.size(); index++) {
            if (allData.get(index).getType() == type) {
                return index;
            }
        }
        return -1;
    }

}

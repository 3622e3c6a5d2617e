/*
 * Reads the item from the owning HomeFragment's data list on every call, so spans follow the
 * list's current contents; HomeAdapterProvider kind 0 ends that list with a type-10087 model,
 * which therefore spans two columns.
 */
package app.device2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.test.ui.main.model.BaseDataModel;

// 首页网格跨度：类型0与10087占两列，其余占一列
public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeFragment owner;
    
    public HomeSpanSizeLookup(HomeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        HomeFragment fragment = owner;
        return (((BaseDataModel) fragment.getDataList().get(position)).getType() == 0 || 
                ((BaseDataModel) fragment.getDataList().get(position)).getType() == 10087) ? 2 : 1;
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper's multi-type adapter (com.github.CymChad:BaseRecyclerViewAdapterHelper):
// each item type is drawn by the BaseItemProvider registered for it.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseArray<BaseItemProvider<T>> providers = new SparseArray<>();

    public BaseProviderMultiAdapter(List<T> data) {
        super(0, data);
    }

    public BaseProviderMultiAdapter() {
        this(null);
    }

    /** The item type of the item at position; picks its provider. */
    protected abstract int getItemType(List<? extends T> data, int position);

    public void addItemProvider(BaseItemProvider<T> provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    protected BaseItemProvider<T> getItemProvider(int viewType) {
        return providers.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider<T> provider = getItemProvider(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType + " no such provider found, please use addItemProvider() first!");
        }
        return provider.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        BaseItemProvider<T> provider = getItemProvider(viewType);
        if (provider != null) {
            provider.onViewHolderCreated(holder, viewType);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // A missing provider skips binding here; the library fails on it instead.
        BaseItemProvider<T> provider = getItemProvider(holder.getItemViewType());
        if (provider != null) {
            provider.convert(holder, item);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, T item, List<Object> payloads) {
        BaseItemProvider<T> provider = getItemProvider(holder.getItemViewType());
        if (provider != null) {
            provider.convert(holder, item, payloads);
        }
    }

    /**
     * Only item clicks reach a provider here; the library, when no adapter listener is set, also
     * sends long clicks and the provider's own child-view clicks to the item's provider.
     */
    @Override
    protected void setOnItemClick(View v, int position) {
        if (getOnItemClickListener() != null) {
            super.setOnItemClick(v, position);
            return;
        }
        BaseItemProvider<T> provider = getItemProvider(getItemViewType(position));
        RecyclerViewHolderLookup.onClick(this, provider, v, position);
    }

    /** Finds the holder of a clicked item view and hands the click to the item's provider. */
    private static final class RecyclerViewHolderLookup {
        static <T> void onClick(BaseProviderMultiAdapter<T> adapter, BaseItemProvider<T> provider, View v, int position) {
            if (provider == null || adapter.getRecyclerView() == null) {
                return;
            }
            View itemView = adapter.getRecyclerView().findContainingItemView(v);
            if (itemView == null) {
                return;
            }
            BaseViewHolder holder = (BaseViewHolder) adapter.getRecyclerView().getChildViewHolder(itemView);
            provider.onClick(holder, v, adapter.getItem(position), position);
        }
    }
}

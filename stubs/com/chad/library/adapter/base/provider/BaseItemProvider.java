// Stand-in for BaseRecyclerViewAdapterHelper's item provider (com.github.CymChad:BaseRecyclerViewAdapterHelper):
// the layout and binding of one item type in a BaseProviderMultiAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseItemProvider<T> {
    private WeakReference<BaseProviderMultiAdapter<T>> adapterRef;
    private Context context;

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);

    public void convert(BaseViewHolder helper, T item, List<Object> payloads) {
    }

    public void setAdapter(BaseProviderMultiAdapter<T> adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    public BaseProviderMultiAdapter<T> getAdapter() {
        return adapterRef == null ? null : adapterRef.get();
    }

    public Context getContext() {
        if (context == null) {
            BaseProviderMultiAdapter<T> adapter = getAdapter();
            if (adapter != null) {
                context = adapter.getContext();
            }
        }
        return context;
    }


    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
    }

    public void onClick(BaseViewHolder helper, View view, T data, int position) {
    }

    public boolean onLongClick(BaseViewHolder helper, View view, T data, int position) {
        return false;
    }

    public void onChildClick(BaseViewHolder helper, View view, T data, int position) {
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper's item click listener (com.github.CymChad:BaseRecyclerViewAdapterHelper).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}

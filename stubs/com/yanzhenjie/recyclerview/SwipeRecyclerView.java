// Stand-in for yanzhenjie's SwipeRecyclerView (com.yanzhenjie.recyclerview:x, an AAR): a RecyclerView
// that keeps the swipe menu creator and the menu click listener the app hands it. The swipe menus
// themselves are drawn by the app's own item layouts; this view adds no menu of its own.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeRecyclerView extends RecyclerView {
    private Object swipeMenuCreator;
    private Object itemMenuClickListener;
    private int itemViewCacheSize = 2;

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(Object creator) {
        swipeMenuCreator = creator;
    }

    public Object getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    public void setOnItemMenuClickListener(Object listener) {
        itemMenuClickListener = listener;
    }

    public Object getOnItemMenuClickListener() {
        return itemMenuClickListener;
    }

    public void setItemViewCacheSize(int size) {
        itemViewCacheSize = size;
    }

    public int getItemViewCacheSize() {
        return itemViewCacheSize;
    }
}

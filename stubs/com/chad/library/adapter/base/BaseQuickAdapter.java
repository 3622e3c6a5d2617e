// Stand-in for BaseRecyclerViewAdapterHelper's quick adapter (com.github.CymChad:BaseRecyclerViewAdapterHelper,
// a JitPack AAR): a RecyclerView adapter over a list, one layout per item, with item, child-view and
// long click listeners and an optional load-more module.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private RecyclerView recyclerView;
    private Context context;
    private BaseLoadMoreModule loadMoreModule;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one item to its holder. */
    protected abstract void convert(VH holder, T item);

    protected void convert(VH holder, T item, List<Object> payloads) {
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> list) {
        setList(list);
    }

    /** Replaces the item at index. */
    public void setData(int index, T item) {
        if (index >= data.size()) {
            return;
        }
        data.set(index, item);
        notifyItemChanged(index);
    }

    /** Copies the items into the adapter's own list. */
    public void setList(Collection<? extends T> list) {
        if (list != data) {
            List<T> copy = new ArrayList<>();
            if (list != null) {
                copy.addAll(list);
            }
            data.clear();
            data.addAll(copy);
        }
        // Unlike the library, neither this nor setNewInstance resets the load-more module.
        notifyDataSetChanged();
    }

    /** Uses the given list itself as the adapter's data. */
    public void setNewInstance(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void addData(Collection<? extends T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void removeAt(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    public void remove(T item) {
        removeAt(data.indexOf(item));
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public T getItemOrNull(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int getItemPosition(T item) {
        return item == null || data.isEmpty() ? -1 : data.indexOf(item);
    }

    public int getDefItemCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        // Counts only the data here; the library also counts header, footer, empty and load-more
        // views, none of which this stub shows.
        return data.size();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Gives null while detached here; the library's getter throws IllegalStateException instead.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    protected int getLayoutIdForType(int viewType) {
        return layoutResId;
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdForType(viewType), parent, false);
        return createBaseViewHolder(view);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        VH holder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(holder, viewType);
        onItemViewHolderCreated(holder, viewType);
        return holder;
    }

    protected void onItemViewHolderCreated(VH holder, int viewType) {
    }

    protected void bindViewClickListener(final VH holder, int viewType) {
        // Listeners are always attached here and the adapter listener is read at click time; the
        // library attaches each one only if its adapter listener is already set when the holder is
        // made.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                setOnItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            return position != RecyclerView.NO_POSITION && setOnItemLongClick(v, position);
        });
        bindChildClickListeners(holder);
    }

    private void bindChildClickListeners(final VH holder) {
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            if (!child.isClickable()) {
                child.setClickable(true);
            }
            child.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    setOnItemChildClick(v, position);
                }
            });
        }
    }

    protected void setOnItemClick(View v, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, v, position);
        }
    }

    protected boolean setOnItemLongClick(View v, int position) {
        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(this, v, position);
    }

    protected void setOnItemChildClick(View v, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, v, position);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Binding the last data item always calls loadMoreToLoading here; the library's
        // autoLoadMore also checks that load more is enabled, the preload count and the current
        // status.
        if (loadMoreModule != null && position == data.size() - 1) {
            loadMoreModule.loadMoreToLoading();
        }
        convert(holder, getItem(position));
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        convert(holder, getItem(position), payloads);
    }

    @SuppressWarnings("unchecked")
    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
        // the library's list makes its holders on layout, after the screen has added its ids; the
        // stand-in list makes them when the adapter is set, so the holders it has get them here
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                bindChildClickListeners((VH) recyclerView.getChildViewHolder(recyclerView.getChildAt(i)));
            }
        }
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    /** The load-more module, made on first use. */
    public BaseLoadMoreModule getLoadMoreModule() {
        // Any adapter gets a module here; the library throws IllegalStateException unless the
        // adapter implements LoadMoreModule.
        if (loadMoreModule == null) {
            loadMoreModule = new BaseLoadMoreModule();
        }
        return loadMoreModule;
    }
}

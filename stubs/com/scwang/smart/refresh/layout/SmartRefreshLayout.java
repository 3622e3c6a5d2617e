// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel, an AAR): pulling the
// content down past its top starts a refresh, pulling it up past its end loads more; the header and
// footer views show while that runs. k1 is the state and a0 the refresh listener, the names the
// app's code reads; n(delay, success) finishes a refresh or a load, m1 is when the last one began, w(true)
// marks that no more data follows and o() clears that mark.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public RefreshState k1 = RefreshState.None;
    public OnRefreshListener a0;
    public long m1;
    private boolean noMoreData;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private RefreshHeader header;
    private RefreshFooter footer;
    private float downY;
    private float pull;
    private final float threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60f * getResources().getDisplayMetrics().density;
    }

    public RefreshState getState() {
        return k1;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        this.header = header;
        attach(header, true);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        this.footer = footer;
        attach(footer, false);
        return this;
    }

    private void attach(RefreshComponent component, boolean top) {
        View view = component == null ? null : component.getView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                top ? android.view.Gravity.TOP : android.view.Gravity.BOTTOM);
        addView(view, lp);
        // The header and footer stay hidden while the content is pulled, and show only once a
        // refresh or load is running. In the library they come into view as the pull goes on.
        view.setVisibility(GONE);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        a0 = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    /**
     * States jump straight between None, Refreshing and Loading. The library's pulling, release
     * and finish states are never set here, so the header and footer see only these jumps.
     */
    private void setState(RefreshState state) {
        RefreshState old = k1;
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            m1 = System.currentTimeMillis();
        }
        k1 = state;
        if (header != null) {
            header.onStateChanged(this, old, state);
            if (header.getView() != null) {
                header.getView().setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
            }
        }
        if (footer != null) {
            footer.onStateChanged(this, old, state);
            if (footer.getView() != null) {
                footer.getView().setVisibility(state == RefreshState.Loading ? VISIBLE : GONE);
            }
        }
    }

    public boolean autoRefresh() {
        if (!enableRefresh || k1 != RefreshState.None) {
            return false;
        }
        setState(RefreshState.Refreshing);
        if (a0 != null) {
            a0.onRefresh(this);
        } else {
            n(2000, false);
        }
        return true;
    }

    /**
     * A load starts here only from a pull past the end of the content. The library, by default,
     * also starts one when the content scrolls to its end.
     */
    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || k1 != RefreshState.None) {
            return;
        }
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return n(0, true);
    }

    /** Ends the refresh or load after the delay: the low 16 bits in ms plus the high 16 bits in ms. */
    public SmartRefreshLayout n(int delayMillis, boolean success) {
        postDelayed(() -> {
            if (k1 == RefreshState.Refreshing || k1 == RefreshState.Loading) {
                setState(RefreshState.None);
            }
        }, Math.max(0, (delayMillis & 0xFFFF) + (delayMillis >>> 16)));
        return this;
    }

    /** Finishes a refresh and lets loading more start again. */
    public SmartRefreshLayout o() {
        noMoreData = false;
        return finishRefresh();
    }

    /** Finishes a load; with true no further load starts until o() is called. */
    public SmartRefreshLayout w(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (k1 == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (k1 == RefreshState.None && content != null) {
                    if (dy > 0 && enableRefresh && !content.canScrollVertically(-1)) {
                        return true;
                    }
                    if (dy < 0 && enableLoadMore && !content.canScrollVertically(1)) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pull = ev.getY() - downY;
                if (content != null) {
                    content.setTranslationY(pull / 2f);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0f);
                }
                if (pull / 2f > threshold) {
                    autoRefresh();
                } else if (-pull / 2f > threshold) {
                    startLoadMore();
                }
                pull = 0f;
                return true;
            default:
                return true;
        }
    }
}

// Stand-in for yanzhenjie's SwipeRecyclerView (com.yanzhenjie.recyclerview:x, an AAR): a RecyclerView
// whose rows open a right swipe menu. A finger moving left past the touch slop takes the gesture from
// the row under it (which gets a cancel), asks the creator for the row's menus and slides the row left
// by the finger's way, its right menu beside it: one view per SwipeMenuItem with its background, its icon
// above its words (in its text colour) in the middle, its width and height (unset or -1: the row's).
// Lifted past half the menu it stays open, else it slides back. A tap on an item hands the listener a
// holder whose close() slides the row back, and the row's position; a finger put down elsewhere closes
// the menu. Left menus and animations are not drawn.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.grid.SwipeItemListener;
import app.grid.SwipeMenu;
import app.grid.SwipeMenuCreator;
import app.grid.SwipeMenuItem;

public class SwipeRecyclerView extends RecyclerView {
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeItemListener itemMenuClickListener;
    private int itemViewCacheSize = 2;
    private final int touchSlop;
    private float downX, downY;
    /** The row that slides, its menu (a child of this list, not a row) and the menu's width; null when shut. */
    private View openRow;
    private LinearLayout menuView;
    private int menuWidth;
    /** Whether the finger now down slides a row, or closed a menu and has nothing more to do. */
    private boolean swiping, closing;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        swipeMenuCreator = creator;
    }

    public void setOnItemMenuClickListener(SwipeItemListener listener) {
        itemMenuClickListener = listener;
    }

    public SwipeItemListener getOnItemMenuClickListener() {
        return itemMenuClickListener;
    }

    public void setItemViewCacheSize(int size) {
        itemViewCacheSize = size;
    }

    public int getItemViewCacheSize() {
        return itemViewCacheSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            swiping = false;
            Rect menu = new Rect();
            if (menuView != null) menuView.getHitRect(menu);
            closing = openRow != null && !menu.contains((int) downX + getScrollX(), (int) downY + getScrollY());
            if (closing) {
                close();
                return true;
            }
        }
        return startSwipe(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (closing) return true;
        if (!startSwipe(e)) return super.onTouchEvent(e);
        openRow.setTranslationX(Math.max(-menuWidth, Math.min(0, e.getX() - downX)));
        placeMenu();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            if (action == MotionEvent.ACTION_CANCEL || -openRow.getTranslationX() * 2 < menuWidth) {
                close();
            } else {
                openRow.setTranslationX(-menuWidth);
                placeMenu();
            }
        }
        return true;
    }

    /** Whether the finger slides a row: once it has moved left past the slop, more than up or down, from a row with a right menu. */
    private boolean startSwipe(MotionEvent e) {
        if (!swiping && openRow == null && swipeMenuCreator != null && e.getActionMasked() == MotionEvent.ACTION_MOVE
                && getScrollState() != SCROLL_STATE_DRAGGING
                && downX - e.getX() > touchSlop && downX - e.getX() > Math.abs(e.getY() - downY)) {
            View row = findChildViewUnder(downX + getScrollX(), downY + getScrollY());
            swiping = row != null && openMenu(row);
        }
        return swiping;
    }

    private boolean openMenu(View row) {
        SwipeMenu leftMenu = new SwipeMenu(), rightMenu = new SwipeMenu();
        swipeMenuCreator.onCreateMenu(leftMenu, rightMenu);
        if (!rightMenu.hasMenuItems()) return false;
        menuView = new LinearLayout(getContext());
        menuView.setGravity(Gravity.CENTER_VERTICAL);
        menuWidth = 0;
        for (SwipeMenuItem item : rightMenu.getMenuItems()) {
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getIcon());
                view.addView(icon);
            }
            if (!TextUtils.isEmpty(item.getText())) {
                TextView words = new TextView(getContext());
                words.setText(item.getText());
                words.setGravity(Gravity.CENTER);
                if (item.getTextColor() != 0) words.setTextColor(item.getTextColor());
                view.addView(words);
            }
            view.setOnClickListener(v -> {
                if (itemMenuClickListener != null) itemMenuClickListener.onItemSwiped(this::close, getChildAdapterPosition(row));
            });
            int height = item.getHeight() > 0 ? item.getHeight() : LinearLayout.LayoutParams.MATCH_PARENT;
            menuView.addView(view, new LinearLayout.LayoutParams(item.getWidth(), height));
            menuWidth += item.getWidth();
        }
        openRow = row;
        addView(menuView);
        placeMenu();
        return true;
    }

    /** Lays the menu out beside the row's right edge, where the row's slide has left it. */
    private void placeMenu() {
        int left = openRow.getRight() + (int) openRow.getTranslationX();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(openRow.getHeight(), MeasureSpec.EXACTLY));
        menuView.layout(left, openRow.getTop(), left + menuWidth, openRow.getBottom());
    }

    /** Slides the open row back and takes its menu away. */
    private void close() {
        if (openRow == null) return;
        openRow.setTranslationX(0);
        removeView(menuView);
        openRow = null;
        menuView = null;
        swiping = false;
    }

    // the layout manager places rows alone: the menu is taken out while it measures and lays them out
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean shown = menuView != null && menuView.getParent() == this;
        if (shown) detachViewFromParent(menuView);
        super.onMeasure(widthSpec, heightSpec);
        if (shown) attachViewToParent(menuView, -1, menuView.getLayoutParams());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean shown = menuView != null && menuView.getParent() == this;
        if (shown) detachViewFromParent(menuView);
        super.onLayout(changed, l, t, r, b);
        if (shown) {
            attachViewToParent(menuView, -1, menuView.getLayoutParams());
            placeMenu();
        }
    }
}

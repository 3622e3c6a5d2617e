/*
 * Ties a toolbar-drawn action bar to its window. The constructor wraps the window's callback in
 * CallbackWrapper, whose every method forwards the same arguments to the wrapped callback and
 * returns its result unchanged, so the wrapper adds no behaviour of its own. The menu and the
 * ToolbarHolder are assigned from outside; p() only reads menu back.
 */
package androidx.appcompat.app;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/** An action bar drawn by a toolbar: b passes the window's callbacks on to the one it wraps. */
public class n0_2 {
    /**
     * Built once in the constructor and final, so the wrapped callback cannot be swapped later;
     * another window callback needs a new n0_2.
     */
    public final CallbackWrapper b;

    /** The tool bar behind the action bar: a.a.o() tells whether its overflow menu shows. */
    public ToolbarHolder a;

    /** The toolbar's menu, which the window callbacks fill. */
    public Menu menu;

    /**
     * Returns whatever menu was last assigned, or null if none was; it builds nothing itself.
     */
    public Menu p() {
        return menu;
    }

    public static class ToolbarHolder {
        /**
         * Null until set, so reading a.a.o() before both fields are assigned throws
         * NullPointerException.
         */
        public Overflow a;
    }

    public interface Overflow {
        boolean o();
    }

    /**
     * The wrapper is made here, so b is never null. A null windowCallback is stored as is and
     * fails only when a forwarded method runs.
     */
    public n0_2(Window.Callback windowCallback) {
        this.b = new CallbackWrapper(windowCallback);
    }

    /** Hands every window callback on to a. */
    public static class CallbackWrapper implements Window.Callback {
        public final Window.Callback a;

        public CallbackWrapper(Window.Callback wrapped) {
            this.a = wrapped;
        }

        /**
         * Each override returns the wrapped callback's answer directly, so whether an event counts
         * as handled is decided wholly by a.
         */
        @Override public boolean dispatchKeyEvent(KeyEvent event) { return a.dispatchKeyEvent(event); }
        @Override public boolean dispatchKeyShortcutEvent(KeyEvent event) { return a.dispatchKeyShortcutEvent(event); }
        @Override public boolean dispatchTouchEvent(MotionEvent event) { return a.dispatchTouchEvent(event); }
        @Override public boolean dispatchTrackballEvent(MotionEvent event) { return a.dispatchTrackballEvent(event); }
        @Override public boolean dispatchGenericMotionEvent(MotionEvent event) { return a.dispatchGenericMotionEvent(event); }
        @Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) { return a.dispatchPopulateAccessibilityEvent(event); }
        @Override public View onCreatePanelView(int featureId) { return a.onCreatePanelView(featureId); }
        @Override public boolean onCreatePanelMenu(int featureId, Menu menu) { return a.onCreatePanelMenu(featureId, menu); }
        @Override public boolean onPreparePanel(int featureId, View view, Menu menu) { return a.onPreparePanel(featureId, view, menu); }
        @Override public boolean onMenuOpened(int featureId, Menu menu) { return a.onMenuOpened(featureId, menu); }
        @Override public boolean onMenuItemSelected(int featureId, MenuItem item) { return a.onMenuItemSelected(featureId, item); }
        @Override public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) { a.onWindowAttributesChanged(attrs); }
        @Override public void onContentChanged() { a.onContentChanged(); }
        @Override public void onWindowFocusChanged(boolean hasFocus) { a.onWindowFocusChanged(hasFocus); }
        @Override public void onAttachedToWindow() { a.onAttachedToWindow(); }
        @Override public void onDetachedFromWindow() { a.onDetachedFromWindow(); }
        /**
         * Panel closes reach a with the feature id unchanged.
         */
        @Override public void onPanelClosed(int featureId, Menu menu) { a.onPanelClosed(featureId, menu); }
        @Override public boolean onSearchRequested() { return a.onSearchRequested(); }
        /**
         * Both overloads of onSearchRequested and of onWindowStartingActionMode are forwarded
         * separately, so the wrapped callback sees the same overload the window called.
         */
        @Override public boolean onSearchRequested(SearchEvent searchEvent) { return a.onSearchRequested(searchEvent); }
        @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) { return a.onWindowStartingActionMode(callback); }
        @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) { return a.onWindowStartingActionMode(callback, type); }
        @Override public void onActionModeStarted(ActionMode mode) { a.onActionModeStarted(mode); }
        @Override public void onActionModeFinished(ActionMode mode) { a.onActionModeFinished(mode); }
    }
}

/*
 * Maps the refresh layout's state changes onto the header's widgets: Refreshing swaps the arrow
 * for the spinner, every other state shows the arrow again, and the text picks one of three
 * strings. The widget fields are filled from outside, and getView returns null until setView runs.
 */
package refresh;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.test.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * The dial list's pull-down header (layout_refresh_head): the arrow shows while pulling, the
 * spinner while refreshing, and the text tells which.
 */
public final class RefreshHeader implements com.scwang.smart.refresh.layout.api.RefreshHeader {
    public Context activity;
    public ImageView icon;
    public TextView content;
    public ProgressBar progress;
    private View view;

    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Only ReleaseToRefresh gets the release text; every other state except Refreshing, such
        // as None, shows the pull text. Each widget is null-checked, so a header with only some
        // views set still updates those it has.
        boolean refreshing = newState == RefreshState.Refreshing;
        if (icon != null) {
            icon.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        }
        if (progress != null) {
            progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
        if (content != null) {
            content.setText(refreshing ? R.string.str_refreshing
                    : newState == RefreshState.ReleaseToRefresh ? R.string.str_refresh_release : R.string.str_refresh_pull);
        }
    }
}

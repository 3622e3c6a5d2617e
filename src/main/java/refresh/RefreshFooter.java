/*
 * Maps the refresh layout's state changes onto the footer's widgets: only Loading shows the
 * spinner, and the text picks one of three strings. The widget fields are filled from outside, and
 * getView returns null until setView runs.
 */
package refresh;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.test.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * The dial list's load-more footer (layout_refresh_foot): the spinner shows while the next page
 * loads, and the text tells the state.
 */
public final class RefreshFooter implements com.scwang.smart.refresh.layout.api.RefreshFooter {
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
        // ReleaseToLoad gets the release text; any other state besides Loading falls back to the
        // pull text. A widget that is still null is skipped.
        boolean loading = newState == RefreshState.Loading;
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (content != null) {
            content.setText(loading ? R.string.str_load_loading
                    : newState == RefreshState.ReleaseToLoad ? R.string.str_load_release : R.string.str_load_pull);
        }
    }
}

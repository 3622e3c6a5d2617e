/*
 * Receives picker selections and writes the first value and the index into SelectActivity as
 * selected value and selected index. The third integer is ignored.
 */
package app.callback5;

import com.example.test.ui.mine.activity.SelectActivity;

import app.callback3.IntTripleCallback;

public final class SelectActivityTimeListener implements IntTripleCallback {
    public final SelectActivity activity;

    public SelectActivityTimeListener(SelectActivity selectactivity) {
        this.activity = selectactivity;
    }

    @Override // app.callback3.IntTripleCallback
    public void accept3(int value, int index, int extra) {
        SelectActivity selectActivity = this.activity;
        selectActivity.setSelectedValue(value);
        selectActivity.setSelectedIndex(index);
    }
}

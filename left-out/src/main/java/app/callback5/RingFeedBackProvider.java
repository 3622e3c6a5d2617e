/*
 * Builds one of two objects for RingFeedBackActivity on demand, chosen by the kind given at
 * construction. Kind 0 yields an ImagePickAdapter over the activity's image list with its click
 * listener already set, and any other kind yields a RingSelectDialog filled from the activity's
 * lazily loaded item list.
 */
package app.callback5;

import com.example.test.ui.mine.activity.RingFeedBackActivity;
import com.example.test.ui.mine.adapter.ImagePickAdapter;

import app.adapter2.DelegateAdapter;
import app.dialog.RingSelectDialog;
import app.dispatch.CallbackDispatcher;
import function.ObjectProvider;

import java.util.List;

// Creates the image adapter (kind 0) or the ring selection dialog (other kinds)
public final class RingFeedBackProvider implements ObjectProvider {
    public final int kind;

    public final RingFeedBackActivity activity;

    public RingFeedBackProvider(RingFeedBackActivity ringFeedBackActivity, int i) {
        this.kind = i;
        this.activity = ringFeedBackActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = RingFeedBackActivity.defaultState;
                ImagePickAdapter imagePickAdapter = new ImagePickAdapter(this.activity.getImageList());
                // The listener is attached before the adapter is returned, so a caller never holds
                // an adapter without click handling; the dispatcher gets both the activity and
                // this adapter instance.
                imagePickAdapter.setOnItemClickListener(new CallbackDispatcher(27, this.activity, imagePickAdapter));
                return imagePickAdapter;
            default:
                int i2 = RingFeedBackActivity.defaultState;
                // getValue() forces the lazy list at this point, so the dialog holds whatever the
                // activity has when invoke runs; the raw cast needs the value to be a List.
                RingSelectDialog ringSelectDialog = new RingSelectDialog(this.activity, (List) this.activity.lazyItems.getValue());
                ringSelectDialog.setOnDialogDataListener(new DelegateAdapter(this.activity, 24));
                return ringSelectDialog;
        }
    }
}

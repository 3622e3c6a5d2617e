/*
 * Runs after an image permission request for one slot of a feedback screen's image grid. If
 * permission is granted, the path stored at the slot decides the flow: a zero-length entry starts
 * a pick whose result goes to a MultiTaskFunction, and any other entry starts a pick whose result
 * goes to a HealthConnectCallback tied to the slot position. Kind 0 expects a FeedBackActivity and
 * other kinds a RingFeedBackActivity; the branches differ only in activity type and the numeric
 * tags passed to helper callbacks. A denied request does nothing.
 */
package app.callback5;

import com.dh.imagepick.ImagePickClient;
import com.example.test.healthconnect.HealthConnectCallback;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.mine.activity.FeedBackActivity;
import com.example.test.ui.mine.activity.RingFeedBackActivity;
import com.example.test.ui.mine.adapter.ImagePickAdapter;
import com.example.test.utils.PickImageResultCallback;

import app.account.UserCallback;
import app.handler.MultiTaskFunction;
import permission.ImagePickCallback;
import app.pick.builder.PreviewBuilder;
import picker.ImagePickBuilder;

import java.util.ArrayList;

// Once permission is granted, picks an image for an empty slot or replaces the image at the position
public final class FeedBackImageCallback implements ImagePickCallback {
    public final int kind;
    /**
     * Held as the base type and cast per kind, so a kind that does not match the activity class
     * throws ClassCastException in onGranted.
     */
    public final XXBaseActivity activity;
    /**
     * Index into the activity's image list. It must lie inside the list, or get() throws.
     */
    public final int position;
    public final ImagePickAdapter adapter;

    public FeedBackImageCallback(XXBaseActivity xXBaseActivity, int position, ImagePickAdapter imagePickAdapter, int kind) {
        this.kind = kind;
        this.activity = xXBaseActivity;
        this.position = position;
        this.adapter = imagePickAdapter;
    }

    @Override
    public final void onGranted(ArrayList arrayList, boolean granted) {
        switch (this.kind) {
            case 0:
                if (granted) {
                    FeedBackActivity feedBackActivity = (FeedBackActivity) this.activity;
                    int position = this.position;
                    ImagePickAdapter imagePickAdapter = this.adapter;
                    // A zero-length entry marks an empty slot. A null entry would throw here.
                    if (feedBackActivity.getImageList().get(position).length() == 0) {
                        // This handler gets the activity and the adapter but not the position.
                        MultiTaskFunction multiTaskFunction = new MultiTaskFunction(7, feedBackActivity, imagePickAdapter);
                        UserCallback userCallback = new UserCallback(4);
                        // Each branch builds a fresh builder from ImagePickClient.with, runs it
                        // through PreviewBuilder, and gives PickImageResultCallback the
                        // UserCallback and the result handler.
                        ImagePickBuilder with = ImagePickClient.with(feedBackActivity);
                        new PreviewBuilder(with).execute(new PickImageResultCallback(userCallback, multiTaskFunction, 0));
                    } else {
                        // The position is passed on, so the chosen image can go to this slot
                        // rather than a new one.
                        HealthConnectCallback healthConnectCallback = new HealthConnectCallback(feedBackActivity, position, imagePickAdapter, 1);
                        UserCallback userCallback = new UserCallback(5);
                        ImagePickBuilder with = ImagePickClient.with(feedBackActivity);
                        new PreviewBuilder(with).execute(new PickImageResultCallback(userCallback, healthConnectCallback, 0));
                    }
                    return;
                }
                return;
            default:
                // Same flow for RingFeedBackActivity, with tags 8, 21, 20 and 2 in place of 7, 4,
                // 5 and 1.
                if (granted) {
                    RingFeedBackActivity ringFeedBackActivity = (RingFeedBackActivity) this.activity;
                    int position = this.position;
                    ImagePickAdapter imagePickAdapter2 = this.adapter;
                    if (ringFeedBackActivity.getImageList().get(position).length() == 0) {
                        MultiTaskFunction multiTaskFunction = new MultiTaskFunction(8, ringFeedBackActivity, imagePickAdapter2);
                        UserCallback userCallback2 = new UserCallback(21);
                        ImagePickBuilder with2 = ImagePickClient.with(ringFeedBackActivity);
                        new PreviewBuilder(with2).execute(new PickImageResultCallback(userCallback2, multiTaskFunction, 0));
                    } else {
                        HealthConnectCallback healthConnectCallback = new HealthConnectCallback(ringFeedBackActivity, position, imagePickAdapter2, 2);
                        UserCallback userCallback2 = new UserCallback(20);
                        ImagePickBuilder with2 = ImagePickClient.with(ringFeedBackActivity);
                        new PreviewBuilder(with2).execute(new PickImageResultCallback(userCallback2, healthConnectCallback, 0));
                    }
                    return;
                }
                return;
        }
    }
}

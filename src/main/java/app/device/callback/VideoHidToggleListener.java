/*
 * Routes a switch toggle into the activity's VideoHidBean, with the field chosen by the selector
 * fixed at construction. Selector 0 writes open, and any other value writes defaultOpen. The
 * checked state is stored as given, and nothing else is refreshed.
 */
package app.device.callback;

import com.example.test.ui.device.activity.VideoHidActivity;
import listener.SwitchListener;

public final class VideoHidToggleListener implements SwitchListener {
    public final int selector;
    public final VideoHidActivity activity;

    public VideoHidToggleListener(VideoHidActivity videoHidActivity, int selector) {
        this.selector = selector;
        this.activity = videoHidActivity;
    }

    @Override
    public final void onSwitchChanged(boolean checked) {
        VideoHidActivity videoHidActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultMode = VideoHidActivity.DEFAULT_MODE;
                videoHidActivity.getVideoHidBean().setOpen(checked);
                return;
            }
            default: {
                int defaultMode = VideoHidActivity.DEFAULT_MODE;
                videoHidActivity.getVideoHidBean().setDefaultOpen(checked);
                return;
            }
        }
    }
}

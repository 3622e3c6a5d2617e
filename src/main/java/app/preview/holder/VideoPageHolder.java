/*
 * Groups a video page's views: the root FrameLayout, an ImageView for the cover and the
 * ExoVideoView2 for playback. b() returns the root for attaching the whole page.
 */
package app.preview.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dh.imagepick.preview.widgets.video.ExoVideoView2;

public final class VideoPageHolder implements o3.a_2 {

    public final FrameLayout root;
    public final ImageView coverView;
    public final ExoVideoView2 videoView;

    public VideoPageHolder(
            FrameLayout root,
            ImageView coverView,
            ExoVideoView2 videoView
    ) {
        this.root = root;
        this.coverView = coverView;
        this.videoView = videoView;
    }

    @Override
    public View b() {
        return root;
    }
}

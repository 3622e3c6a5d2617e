// Stand-in for ExoPlayer's playback speed list of StyledPlayerControlView's settings popup (the
// ExoPlayer UI library): the control view it belongs to, the offered speeds (times 100) and the
// index of the speed in use. The player is a media engine and is not rebuilt; its rows come from
// the library.
package player;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public abstract class SpeedPopupState extends RecyclerView.Adapter {
    public final StyledPlayerControlView controlView;
    public final int[] speeds;
    public int selectedIndex;

    protected SpeedPopupState(StyledPlayerControlView controlView, int[] speeds) {
        this.controlView = controlView;
        this.speeds = speeds;
    }
}

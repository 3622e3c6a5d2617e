// Stand-in for ExoPlayer's PlayerControlView: the play/seek controls of a player. The player is a
// media engine and is not rebuilt; the view only keeps the player it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {
    private Object player;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Attaches the controls to player, or detaches them when it is null. */
    public void setPlayer(Object player) {
        this.player = player;
    }
}

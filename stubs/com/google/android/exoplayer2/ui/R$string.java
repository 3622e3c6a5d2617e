// Stand-in for the ExoPlayer UI library's R.string (imported by the app under its binary name
// R$string): a library's resources are merged into the app's, so these are the app's string ids.
package com.google.android.exoplayer2.ui;

public final class R$string {
    public static final int exo_item_list = com.example.test.R.string.exo_item_list;
    public static final int exo_track_role_alternate = com.example.test.R.string.exo_track_role_alternate;
    public static final int exo_track_role_closed_captions = com.example.test.R.string.exo_track_role_closed_captions;
    public static final int exo_track_role_commentary = com.example.test.R.string.exo_track_role_commentary;
    public static final int exo_track_role_supplementary = com.example.test.R.string.exo_track_role_supplementary;

    private R$string() {
    }
}

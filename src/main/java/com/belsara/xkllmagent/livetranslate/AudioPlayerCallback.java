/*
 * Callbacks a player uses to report playback start, audio data, sound level, completion, state
 * changes and log lines.
 */
package com.belsara.xkllmagent.livetranslate;

import org.jetbrains.annotations.NotNull;

public interface AudioPlayerCallback {
    void playStart();

    int onPlayerData(@NotNull byte[]  audioData, int audioDataLength);

    void playSoundLevel(int level);
    
    void playOver(boolean result, int reason);

    void playerStateChanged(int playerState);

    void showLog(String tag, String log);

    public enum PlayerState {
        headset_plug,
        headset_unplug;

        /**
         * headset_plug maps to 0 and headset_unplug to 1; the default branch also yields 0.
         */
        public static int toInt(@NotNull PlayerState state) {
            switch (state) {
                case headset_plug:
                default:
                    return 0;
                case headset_unplug:
                    return 1;
            }
        }
    }
}

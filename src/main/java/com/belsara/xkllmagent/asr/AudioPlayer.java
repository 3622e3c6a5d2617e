package com.belsara.xkllmagent.asr;

/** The live translator's speech player; it reports start and end of playback to its callback. */
public class AudioPlayer {
    private final AudioPlayerCallback callback;

    public AudioPlayer(AudioPlayerCallback callback) {
        this.callback = callback;
    }
}

package com.belsara.xkllmagent.asr;

/** Told when an AudioPlayer starts and finishes playing. */
public interface AudioPlayerCallback {
    void playStart();

    void playOver();
}

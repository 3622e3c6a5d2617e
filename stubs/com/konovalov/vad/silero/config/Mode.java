// Stand-in for the android-vad (com.konovalov) Silero VAD's Mode: how strict speech detection is.
package com.konovalov.vad.silero.config;

public enum Mode {
    NORMAL, AGGRESSIVE, VERY_AGGRESSIVE
}

/*
 * Bridges to a native noise suppressor in the "webrtc" library. init, processNoise(short[]) and
 * release are native methods. The byte[] overload repacks little-endian 16-bit samples into
 * shorts, runs the native pass, and writes the results back into the same array, dropping the
 * native boolean result.
 */
package com.belsara.xkllmagent.utils;

import android.util.Log;

public class WebrtcProcessor {
    static {
        try {
            // If loading fails, the error is only logged, and any later native call throws
            // UnsatisfiedLinkError.
            System.loadLibrary("webrtc");
        } catch (UnsatisfiedLinkError e) {
            Log.e("TAG", e.getMessage());
        }
    }

    public native boolean init(int sampleRate);

    public native boolean processNoise(short[] audioData);

    public native void release();

    public void processNoise(byte[] audioData) {
        if (audioData != null) {
            // An odd length rounds up: for example, 5 bytes gives 3 shorts. The last short takes
            // only a low byte, with a high byte of 0, and the write-back skips the missing byte,
            // so the array keeps its length of 5.
            int shortLength = audioData.length / 2;
            if (audioData.length % 2 == 1) {
                shortLength++;
            }
            short[] shortArray = new short[shortLength];
            for (int i = 0; i < shortLength; i++) {
                // 低字节
                byte lowByte = (2 * i < audioData.length) ? audioData[2 * i] : 0;
                // 高字节
                byte highByte = (2 * i + 1 < audioData.length) ? audioData[2 * i + 1] : 0;
                // 拼接
                shortArray[i] = (short) ((lowByte & 0xFF) | ((highByte << 8) & 0xFF00));
            }
            processNoise(shortArray);
            for (int i = 0; i < shortLength; i++) {
                if (2 * i < audioData.length) {
                    audioData[2 * i] = (byte) (shortArray[i] & 0xFF);
                }
                if (2 * i + 1 < audioData.length) {
                    audioData[2 * i + 1] = (byte) ((shortArray[i] >> 8) & 0xFF);
                }
            }
        }
    }
}

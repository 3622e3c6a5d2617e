package com.google.android.gms.internal.mlkit_vision_common;

import android.content.Context;
import android.util.Log;

import com.example.test.XXApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: b writes through a channel (c for the network log, d for the device log) to
 * logcat and to a dated file under files/logger/, c writes one line to logcat, d saves the
 * device's sleep log bytes next to those files.
 */
public final class l6_2 {
    public static final l6_2 c = new l6_2("http");
    public static final l6_2 d = new l6_2("device");

    private final String name;

    private l6_2(String name) {
        this.name = name;
    }

    /** The first of several parts is the tag; an array given as the one part stands for its items. */
    public static void b(l6_2 channel, Object... parts) {
        if (parts.length == 1 && parts[0] instanceof Object[]) {
            parts = (Object[]) parts[0];
        }
        String tag = parts.length > 1 ? String.valueOf(parts[0]) : channel.name;
        String message = join(parts, parts.length > 1 ? 1 : 0);
        Log.d(tag, message);
        channel.write(tag + " " + message);
    }

    /** One line to logcat: a single part is the message, else the first part is the tag. */
    public static void c(Object... parts) {
        if (parts.length == 1 && parts[0] instanceof Object[]) {
            parts = (Object[]) parts[0];
        }
        String tag = parts.length > 1 ? String.valueOf(parts[0]) : "XXApp";
        Log.i(tag, join(parts, parts.length > 1 ? 1 : 0));
    }

    /** Saves the sleep log that the ring sent, as one file in files/logger/. */
    public static void d(byte[] data) {
        File dir = loggerDir();
        if (dir == null) {
            return;
        }
        File file = new File(dir, "sleep_" + System.currentTimeMillis() + ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e("l6_2", "sleep log not saved: " + e.getMessage());
        }
    }

    private static String join(Object[] parts, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < parts.length; i++) {
            if (i > from) {
                sb.append(' ');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    private static File loggerDir() {
        Context context = XXApplication.context;
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "logger");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    private synchronized void write(String line) {
        File dir = loggerDir();
        if (dir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(new File(dir, name + "_" + day + ".log"), true)) {
            writer.write(time + " " + line + "\n");
        } catch (IOException e) {
            Log.e("l6_2", "log not written: " + e.getMessage());
        }
    }
}

/*
 * Stores app settings and cached text as key-value pairs in one private SharedPreferences file,
 * named by FILE_NAME. Most public accessors go through typed private get and put helpers that
 * return a per-key default when a value is missing and apply writes asynchronously. The
 * playback-position pair is the exception and uses its own "listen_info" file. Some keys carry the
 * fixed prefix from getkeyPrev, while location and playback keys do not. A second group copies raw
 * preference files between the app's shared_prefs folder and a directory the caller supplies.
 */
package com.belsara.xkllmagent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import com.belsara.xkllmagent.asr.SqlExecutor;

public class SharedPrefsUtil {

    private static final String SP_NAME = "eyeprotect_sp";

    private static final String KEY_OPEN_EYE_MODE = "openEyeMode";
    private static final String KEY_VISION_TEST_HISTORY = "vision_test_history";

    private static final String SP_APP_TTS_AUTO_PLAYBACK_AI = "SP_APP_TTS_AUTO_PLAYBACK_AI";
    private static final String SP_APP_TTS_AUTO_PLAYBACK_TRANSLATE = "SP_APP_TTS_AUTO_PLAYBACK_TRANSLATE";
    /**
     * Name of the preferences file that every private helper reads and writes; because it is
     * opened with MODE_PRIVATE, only this app can open it.
     */
    private static final String  FILE_NAME= "xinkesmart-common-aieye-app";
    private static final String  KEY_VIDEO_STATUS= "video_status";
    private static final String  KEY_AUDIO_STATUS= "audio_status";
    private static final String SN = "sn";

    /**
     * Ignores context and returns a constant, so setDeviceProjectName stores under
     * "xinkesmart_deviceProjectName". Province, city, district and the coordinates use unprefixed
     * keys, so each key must be built the same way in its setter and its getter.
     */
    public static String getkeyPrev(Context context) {
        return "xinkesmart_";
    }
    public static void setDeviceProjectName(Context context, String value) {
        putString(context, getkeyPrev(context) + "deviceProjectName", value);
    }
    public static String getDeviceProjectName(Context context) {
        return getString(context, getkeyPrev(context) + "deviceProjectName", "");
    }

    /**
     * Location fields are stored as raw strings, and each getter returns "" until its setter has
     * run.
     */
    public static String getProvince(Context context) {
        return getString(context,"province", "");
    }

    public static void setProvince(Context context, String value) {
        putString(context, "province", value);
    }
    public static String getCity(Context context) {
        return getString(context,"city", "");
    }

    public static void setCity(Context context, String value) {
        putString(context, "city", value);
    }
    public static String getDistrict(Context context) {
        return getString(context,"district", "");
    }
    public static String getlatitude(Context context) {
        return getString(context,"latitude", "");
    }
    public static void setlatitude(Context context, String value) {
        putString(context, "latitude", value);
    }

    public static String getlongitude(Context context) {
        return getString(context,"longitude", "");
    }
    public static void setlongitude(Context context, String value) {
        putString(context, "longitude", value);
    }

    public static void setNoice(Context context, String value) {
        putString(context, "memory_noice" , value);
    }
    /**
     * Unlike the other string getters, this one returns "1" when nothing has been stored.
     */
    public static String getNoice(Context context) {
        return getString(context, "memory_noice", "1");
    }

    public static void setDistrict(Context context, String value) {
        putString(context, "district", value);
    }

    /**
     * Returns true until setFirstAiAssistant(context, false) has been stored, so callers see the
     * first-run state until it is cleared.
     */
    public static boolean isFirstAiAssistant(Context context) {
        return getBoolean(context, getkeyPrev(context) + "firstAiAssistant", true);
    }

    public static void setFirstAiAssistant(Context context, boolean value) {
        putBoolean(context, getkeyPrev(context) + "firstAiAssistant", value);
    }

    public static boolean isFirstBeginnerGuidance(Context context) {
        return getBoolean(context, getkeyPrev(context) + "firstBeginnerGuidance", true);
    }

    public static void setFirstBeginnerGuidance(Context context, boolean value) {
        putBoolean(context, getkeyPrev(context) + "firstBeginnerGuidance", value);
    }

    public static boolean isTTSAutoPlaybackTranslate(Context context) {
        return getBoolean(context, SP_APP_TTS_AUTO_PLAYBACK_TRANSLATE, false);
    }

    public static void setTTSAutoPlaybackTranslate(Context context, boolean value) {
        putBoolean(context, SP_APP_TTS_AUTO_PLAYBACK_TRANSLATE, value);
    }

    /**
     * Reads through the application context. A null context logs an error and returns defaultValue
     * instead of throwing.
     */
    private static String getString(Context context, String key, String defaultValue) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            return applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
        }else {
            Log.e("getString", "Context为空，返回默认值");
        }
        return defaultValue;
    }
    /**
     * Uses the same null-context fallback as getString, for ints; getLong and getBoolean follow
     * the same pattern.
     */
    private static int getInt(Context context, String key, int defaultValue) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            return applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
        }else {
            Log.e("getInt", "Context为空，返回默认值");
        }
        return defaultValue;
    }
    private static long getLong(Context context, String key, long defaultValue) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            return applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
        }else {
            Log.e("getLong", "Context为空，返回默认值");
        }
        return defaultValue;
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            return applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        }else {
            Log.e("getBoolean", "Context为空，返回默认值");
        }
        return defaultValue;
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background. A get
     * that follows therefore sees the new value, but a process death before the write can lose it.
     * A null context logs and drops the write.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }else {
            Log.e("putBoolean", "Context为空，忽略存储");
        }
    }

    private static void putString(Context context, String key, String value) {
        if (context != null) {
            context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }else {
            Log.e("putString", "Context为空，忽略存储");
        }
    }

    private static void putInt(Context context, String key, int value) {
        if (context != null) {
            context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }else {
            Log.e("putInt", "Context为空，忽略存储");
        }
    }
    private static void putLong(Context context, String key, long value) {
        if (context != null) {
            context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
        }else {
            Log.e("putLong", "Context为空，忽略存储");
        }
    }

    /**
     * Stores the caller's JSON text as given without parsing it; getCurrentLocation returns ""
     * until it has been set.
     */
    public static void saveCurrentLocation(Context context, String jsonData ) {
        putString(context, "current_location" , jsonData);
    }

    public static void saveCurrentLocationWeather(Context context, String jsonData ) {
        putString(context, "current_location_weather" , jsonData);
    }


    public static String getCurrentLocation(Context context) {
        return getString(context, "current_location", "");
    }

    public static String getCurrentLocationWeather(Context context) {
        return getString(context, "current_location_weather", "");
    }

        /**
         * Uses the given context directly, with no application-context step or null handling, so
         * context must be non-null here. getCurrentPosition returns -1 when no position has been
         * saved.
         */
        public static void saveCurrentPosition(Context context, int position ) {
            SharedPreferences sp = context.getSharedPreferences("listen_info", Context.MODE_PRIVATE);
            sp.edit().putInt("current_position" , position).apply();
        }

        public static int getCurrentPosition(Context context) {
            SharedPreferences sp = context.getSharedPreferences("listen_info", Context.MODE_PRIVATE);
            return sp.getInt("current_position" , -1) ;
        }
    /**
     * The app data directory joined with FILE_NAME. Both transfer methods copy to and from the
     * shared_prefs folder of the app data directory.
     */
    public static String getSharedPreferencesPath(Context context) {
        // With a dataDir of <dataDir>, this yields "<dataDir>/xinkesmart-common-aieye-app", which
        // has no ".xml" suffix and is not inside shared_prefs.
        return context.getApplicationInfo().dataDir + "/" + FILE_NAME  ; // 返回xml文件所在的目录路径
    }

    /**
     * Copies only the files directly inside the shared_prefs folder into targetDir, which must already
     * exist. Files with the same name are overwritten. A file that fails to copy is logged and
     * skipped, and the rest still go.
     */
    public static void transferSharedPreferencesToTemp(Context context,File targetDir) {
        File sharedPrefsDir = new File(context.getApplicationInfo().dataDir + "/shared_prefs");

        // 检查原始目录是否存在
        if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory()) {
            File[] files = sharedPrefsDir.listFiles();
            if (files != null) {
                // Each listed entry goes to targetDir under the same name. An entry that copyFile
                // cannot open throws, and the catch turns that into a printed stack trace.
                for (File file : files) {
                    // 为每个文件创建目标文件
                    File destinationFile = new File(targetDir, file.getName());

                    try {
                        // 复制文件
                        copyFile(file, destinationFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 处理复制失败的情况
                    }
                }
            }
        }
    }

    /**
     * Works in the reverse direction of transferSharedPreferencesToTemp. It copies each entry
     * directly inside tempDir into <dataDir>/shared_prefs under the same name, overwriting
     * existing files. A failing entry is printed and skipped, and a missing tempDir makes the
     * method do nothing.
     */
    public static void transferSharedPreferencesFromTemp(Context context,File tempDir) {
        File sharedPrefsDir = new File(context.getApplicationInfo().dataDir + "/shared_prefs");

        // 确保临时目录存在且可读
        if (tempDir.exists() && tempDir.isDirectory()) {
            File[] files = tempDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // 为每个文件创建目标文件
                    File destinationFile = new File(sharedPrefsDir, file.getName());

                    try {
                        // 复制文件
                        copyFile(file, destinationFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 处理复制失败的情况
                    }
                }
            }
        }
    }

    /**
     * Opening dest creates or truncates it. One transferFrom call then copies the source's size in
     * bytes, starting at position 0, and the finally block closes the input channel first and then
     * the output channel.
     */
    private static void copyFile(File src, File dest) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    public static void setMemoryList(Context context, String value) {
        putString(context, "memory_list", value);
    }

    /**
     * Stores "" rather than removing the key, so getMemoryList returns "" whether the list was
     * cleared or never set.
     */
    public static void clearMemoryList(Context context) {
        putString(context, "memory_list", "");
    }
    public static String getMemoryList(Context context) {
        return getString(context, "memory_list", "");
    }

    /**
     * Set, clear and get all build their key with the same SqlExecutor.concat call on
     * "memory_prompt_" and memoryPrompt. Clearing stores "", which the getter returns just as it
     * would for a key never set.
     */
    public static void  setMemoryPrompt(Context context, String value, String memoryPrompt) {
        putString(context, SqlExecutor.concat("memory_prompt_", memoryPrompt), value);
    }
    public static void  clearMemoryPrompt(Context context, String memoryPrompt) {
        putString(context, SqlExecutor.concat("memory_prompt_", memoryPrompt), "");
    }
    public static String getMemoryPrompt(Context context, String memoryPrompt) {
        return getString(context, SqlExecutor.concat("memory_prompt_", memoryPrompt), "");
    }
}

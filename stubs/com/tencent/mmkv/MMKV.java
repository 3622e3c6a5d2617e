// Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv, an AAR with native code).
// Values are kept in Android SharedPreferences; Parcelables are stored as a Base64 Parcel.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final String name;

    private MMKV(String name) {
        this.name = name;
    }

    /** The store of the application that initialized last (each Robolectric test has its own). */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Keeps the context that backs the stores; returns the root name like the library does. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV("mmkv.default");
        }
        return defaultInstance;
    }

    /**
     * Each key keeps the type it was written with, so reading it as another type throws
     * ClassCastException from SharedPreferences; MMKV stores untyped bytes and does not throw
     * there.
     */
    public boolean decodeBool(String key) {
        return prefs().getBoolean(key, false);
    }

    public double decodeDouble(String key) {
        return Double.longBitsToDouble(prefs().getLong(key, Double.doubleToRawLongBits(0.0)));
    }

    public float decodeFloat(String key) {
        return prefs().getFloat(key, 0f);
    }

    public int decodeInt(String key) {
        return prefs().getInt(key, 0);
    }

    public long decodeLong(String key) {
        return prefs().getLong(key, 0L);
    }

    // A class that is not Parcelable reads as null.
    public <T> T decodeParcelable(String key, Class<T> tClass) {
        String stored = prefs().getString(key, null);
        if (stored == null || tClass == null) {
            return null;
        }
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            String className = parcel.readString();
            ClassLoader loader = tClass.getClassLoader() != null ? tClass.getClassLoader() : MMKV.class.getClassLoader();
            Class<?> stored_class = Class.forName(className, true, loader);
            if (!tClass.isAssignableFrom(stored_class)) {
                return null;
            }
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) stored_class.getField("CREATOR").get(null);
            return tClass.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return prefs().edit().remove(key).commit();
        }
        Parcel parcel = Parcel.obtain();
        try {
            // The class name is written ahead of the fields, and decodeParcelable rebuilds the
            // object with that class's CREATOR; MMKV writes only the fields and rebuilds with the
            // CREATOR of the class asked for.
            parcel.writeString(value.getClass().getName());
            value.writeToParcel(parcel, 0);
            String encoded = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            return prefs().edit().putString(key, encoded).commit();
        } finally {
            parcel.recycle();
        }
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }
}

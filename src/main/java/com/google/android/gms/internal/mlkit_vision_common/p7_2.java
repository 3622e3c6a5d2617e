/*
 * Parses objects written as field-tagged parcels. A reader calls t to consume the object header
 * and learn where the object ends. It then passes each field's header int to the matching typed
 * reader, or to s for an unknown id, and finally hands t's end to k. Each typed reader begins with
 * r, and the nullable ones then jump to the field's end so that the next header is read in place.
 */
package com.google.android.gms.internal.mlkit_vision_common;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the field-tagged parcels of the sign-in and data objects: each field starts with an int
 * header whose low 16 bits are the field id and high 16 bits its size (0xFFFF: the size follows as
 * an int); an object starts with the header of id 0x4F45 and spans the size it gives.
 */
public final class p7_2 {
    private static final int OBJECT_HEADER = 0x4F45;

    private p7_2() {
    }

    /** The field's size in bytes. */
    public static int r(Parcel parcel, int header) {
        // The shift is arithmetic, so the mask keeps only the size bits. For example, header
        // 0x00080003 gives size 8 for field 3, while 0xFFFF0003 means the size is the next int in
        // the parcel.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int t(Parcel parcel) {
        int header = parcel.readInt();
        int size = r(parcel, header);
        // This is taken after r, so when the size comes as its own int, the object's span starts
        // after that int.
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches a negative size or an int overflow, such as start 100 plus size
        // 0x7FFFFFF0; an end past dataSize means the size claims more bytes than the parcel holds.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** Fails unless the reading stopped exactly at the object's end. */
    public static void k(Parcel parcel, int end) {
        // This fails both when fields were read past the end and when some were left unread.
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    /** Skips a field this reader does not know. */
    public static void s(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + r(parcel, header));
    }

    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = r(parcel, header);
        if (size != expected) {
            throw new IllegalArgumentException("Expected size " + expected + " got " + size);
        }
    }

    public static boolean l(Parcel parcel, int header) {
        // Booleans travel as a 4-byte int, and any nonzero value reads as true; a field of another
        // size fails rather than being misread.
        expectSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static int o(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long p(Parcel parcel, int header) {
        expectSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static String g(Parcel parcel, int header) {
        int size = r(parcel, header);
        // This is recorded after r, so position + size is the field's end, and a size of 0 marks a
        // null field with no payload to skip. The readers below use the same steps.
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // This jumps to the field's end rather than relying on where readString stopped, so any
        // padding inside the field is passed over.
        parcel.setDataPosition(position + size);
        return value;
    }

    public static String[] h(Parcel parcel, int header) {
        int size = r(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static IBinder n(Parcel parcel, int header) {
        int size = r(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Bundle b(Parcel parcel, int header) {
        int size = r(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // Parcelable values inside the bundle are loaded with this class's loader.
        Bundle value = parcel.readBundle(p7_2.class.getClassLoader());
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T extends Parcelable> T f(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = r(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T> T[] i(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = r(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T> ArrayList<T> j(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = r(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(position + size);
        return value;
    }
}
